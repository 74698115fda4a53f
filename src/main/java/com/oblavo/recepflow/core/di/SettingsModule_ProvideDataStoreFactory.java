package com.oblavo.recepflow.core.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private SettingsModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Each call asks the module for a new store; the component keeps the single instance.
    return provideDataStore(contextProvider.get());
  }

  public static SettingsModule_ProvideDataStoreFactory create(Provider<Context> contextProvider) {
    return new SettingsModule_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideDataStore(context));
  }
}
