/*
 * Creates CheckOutViewModel for Dagger: the factory stores only a VisitRepository provider, and
 * each get() fetches a repository and constructs a new view model through newInstance.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckOutViewModel_Factory implements Factory<CheckOutViewModel> {
  private final Provider<VisitRepository> repositoryProvider;

  private CheckOutViewModel_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckOutViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckOutViewModel_Factory create(Provider<VisitRepository> repositoryProvider) {
    return new CheckOutViewModel_Factory(repositoryProvider);
  }

  // Shared construction path: get() delegates here, so the constructor call lives in one place.
  public static CheckOutViewModel newInstance(VisitRepository repository) {
    return new CheckOutViewModel(repository);
  }
}
