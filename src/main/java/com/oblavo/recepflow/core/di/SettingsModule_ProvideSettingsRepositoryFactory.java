/*
 * Supplies the SettingsRepository by taking a preferences DataStore from its provider and passing
 * it to SettingsModule.INSTANCE.provideSettingsRepository. The DataStore is requested on every get
 * call, not once at create.
 */
package com.oblavo.recepflow.core.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.oblavo.recepflow.core.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private SettingsModule_ProvideSettingsRepositoryFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SettingsRepository get() {
    // Each call goes back through provideSettingsRepository, so whether readers share one
    // repository depends on that module method and on any scoping outside this class.
    return provideSettingsRepository(dataStoreProvider.get());
  }

  public static SettingsModule_ProvideSettingsRepositoryFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new SettingsModule_ProvideSettingsRepositoryFactory(dataStoreProvider);
  }

  public static SettingsRepository provideSettingsRepository(DataStore<Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideSettingsRepository(dataStore));
  }
}
