/*
 * Produces RegisterCheckInUseCase instances for Dagger by resolving a VisitRepository through the
 * stored provider on each get() and passing it to the constructor via newInstance.
 */
package com.oblavo.recepflow.feature_kiosk.domain.usecase;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterCheckInUseCase_Factory implements Factory<RegisterCheckInUseCase> {
  private final Provider<VisitRepository> repositoryProvider;

  private RegisterCheckInUseCase_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterCheckInUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RegisterCheckInUseCase_Factory create(
      Provider<VisitRepository> repositoryProvider) {
    return new RegisterCheckInUseCase_Factory(repositoryProvider);
  }

  // Static entry point that builds the use case from a repository already in hand, with no
  // provider involved; get() also goes through it.
  public static RegisterCheckInUseCase newInstance(VisitRepository repository) {
    return new RegisterCheckInUseCase(repository);
  }
}
