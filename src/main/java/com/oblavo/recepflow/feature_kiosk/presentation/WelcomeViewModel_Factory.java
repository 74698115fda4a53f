/*
 * Builds WelcomeViewModel for Dagger from a single SettingsRepository: create() stores the
 * provider, and get() fetches a repository each time and passes it to newInstance.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

import com.oblavo.recepflow.core.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private WelcomeViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  // Each call returns a new WelcomeViewModel; nothing is cached here.
  @Override
  public WelcomeViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static WelcomeViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new WelcomeViewModel_Factory(settingsRepositoryProvider);
  }

  // Direct construction from a ready repository, bypassing the provider; get() also goes through
  // this method.
  public static WelcomeViewModel newInstance(SettingsRepository settingsRepository) {
    return new WelcomeViewModel(settingsRepository);
  }
}
