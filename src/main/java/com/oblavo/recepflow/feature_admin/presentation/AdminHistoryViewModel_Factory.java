/*
 * Builds AdminHistoryViewModel around a VisitRepository. create stores the provider, and each get
 * reads it and calls newInstance, so every call yields a new ViewModel.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdminHistoryViewModel_Factory implements Factory<AdminHistoryViewModel> {
  private final Provider<VisitRepository> repositoryProvider;

  private AdminHistoryViewModel_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdminHistoryViewModel get() {
    // The provider is consulted on each call rather than once in the constructor, which defers the
    // repository lookup until a ViewModel is requested.
    return newInstance(repositoryProvider.get());
  }

  public static AdminHistoryViewModel_Factory create(Provider<VisitRepository> repositoryProvider) {
    return new AdminHistoryViewModel_Factory(repositoryProvider);
  }

  public static AdminHistoryViewModel newInstance(VisitRepository repository) {
    return new AdminHistoryViewModel(repository);
  }
}
