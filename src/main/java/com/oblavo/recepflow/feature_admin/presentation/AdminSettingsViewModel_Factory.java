/*
 * Builds AdminSettingsViewModel around a SettingsRepository supplied through a provider. create
 * stores the provider, and every get reads it before constructing the ViewModel.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import com.oblavo.recepflow.core.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdminSettingsViewModel_Factory implements Factory<AdminSettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private AdminSettingsViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public AdminSettingsViewModel get() {
    // A new ViewModel is built on each call; the ViewModel store that requests it, not this class,
    // decides how long each instance lives.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static AdminSettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new AdminSettingsViewModel_Factory(settingsRepositoryProvider);
  }

  public static AdminSettingsViewModel newInstance(SettingsRepository settingsRepository) {
    return new AdminSettingsViewModel(settingsRepository);
  }
}
