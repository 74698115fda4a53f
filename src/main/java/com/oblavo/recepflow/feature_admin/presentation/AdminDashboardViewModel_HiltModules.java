/*
 * Registers AdminDashboardViewModel with the Hilt ViewModel maps under a lazy class key. KeyModule
 * adds the class to the Hilt key set, and BindsModule maps the same key to the instance typed as
 * ViewModel.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminDashboardViewModel_HiltModules {
  private AdminDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(AdminDashboardViewModel.class)
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map value is always true here; the key is what records that this ViewModel takes part.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminDashboardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AdminDashboardViewModel vm);
  }
}
