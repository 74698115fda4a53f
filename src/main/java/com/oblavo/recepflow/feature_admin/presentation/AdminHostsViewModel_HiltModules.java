/*
 * Registers AdminHostsViewModel with Hilt by class key. KeyModule marks the class as a Hilt
 * ViewModel through the key set, and BindsModule maps that key to the instance typed as ViewModel.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminHostsViewModel_HiltModules {
  private AdminHostsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(AdminHostsViewModel.class)
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed, because the binding only exposes the injected AdminHostsViewModel as a
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdminHostsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AdminHostsViewModel vm);
  }
}
