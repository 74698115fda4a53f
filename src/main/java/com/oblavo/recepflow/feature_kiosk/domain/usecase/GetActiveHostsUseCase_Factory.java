/*
 * Supplies GetActiveHostsUseCase to Dagger: create() keeps a VisitRepository provider, and get()
 * pulls a repository from it and hands it to newInstance, which calls the constructor.
 */
package com.oblavo.recepflow.feature_kiosk.domain.usecase;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetActiveHostsUseCase_Factory implements Factory<GetActiveHostsUseCase> {
  private final Provider<VisitRepository> repositoryProvider;

  private GetActiveHostsUseCase_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetActiveHostsUseCase get() {
    // Nothing is cached, so each get() yields a fresh use case, and the repository is resolved at
    // this point rather than when create() ran.
    return newInstance(repositoryProvider.get());
  }

  public static GetActiveHostsUseCase_Factory create(Provider<VisitRepository> repositoryProvider) {
    return new GetActiveHostsUseCase_Factory(repositoryProvider);
  }

  public static GetActiveHostsUseCase newInstance(VisitRepository repository) {
    return new GetActiveHostsUseCase(repository);
  }
}
