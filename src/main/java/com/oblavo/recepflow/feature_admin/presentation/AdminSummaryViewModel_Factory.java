/*
 * Builds AdminSummaryViewModel around a VisitRepository. create stores the provider, and each get
 * reads it and hands the repository to newInstance for construction.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdminSummaryViewModel_Factory implements Factory<AdminSummaryViewModel> {
  private final Provider<VisitRepository> repositoryProvider;

  private AdminSummaryViewModel_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdminSummaryViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AdminSummaryViewModel_Factory create(Provider<VisitRepository> repositoryProvider) {
    return new AdminSummaryViewModel_Factory(repositoryProvider);
  }

  public static AdminSummaryViewModel newInstance(VisitRepository repository) {
    // This is a direct constructor call, so any change to the constructor signature must be
    // mirrored here and in get.
    return new AdminSummaryViewModel(repository);
  }
}
