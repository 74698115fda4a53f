/*
 * Builds GetActiveVisitsUseCase objects around a VisitRepository that is taken from the stored
 * provider at get time. newInstance is the static path that skips the provider when a repository
 * is already at hand.
 */
package com.oblavo.recepflow.feature_admin.domain.usecase;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetActiveVisitsUseCase_Factory implements Factory<GetActiveVisitsUseCase> {
  private final Provider<VisitRepository> repositoryProvider;

  private GetActiveVisitsUseCase_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetActiveVisitsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetActiveVisitsUseCase_Factory create(Provider<VisitRepository> repositoryProvider) {
    return new GetActiveVisitsUseCase_Factory(repositoryProvider);
  }

  /**
   * Passes the repository straight to the constructor, so whatever it receives is what the use
   * case holds.
   */
  public static GetActiveVisitsUseCase newInstance(VisitRepository repository) {
    return new GetActiveVisitsUseCase(repository);
  }
}
