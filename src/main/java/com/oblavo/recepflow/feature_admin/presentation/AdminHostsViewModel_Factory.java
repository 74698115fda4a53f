/*
 * Builds AdminHostsViewModel around a VisitRepository obtained from the stored provider. get
 * fetches the repository and delegates to newInstance, which calls the constructor directly.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdminHostsViewModel_Factory implements Factory<AdminHostsViewModel> {
  private final Provider<VisitRepository> repositoryProvider;

  private AdminHostsViewModel_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdminHostsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AdminHostsViewModel_Factory create(Provider<VisitRepository> repositoryProvider) {
    return new AdminHostsViewModel_Factory(repositoryProvider);
  }

  /**
   * This method is static, so callers that already hold a repository can build the ViewModel
   * without a provider.
   */
  public static AdminHostsViewModel newInstance(VisitRepository repository) {
    return new AdminHostsViewModel(repository);
  }
}
