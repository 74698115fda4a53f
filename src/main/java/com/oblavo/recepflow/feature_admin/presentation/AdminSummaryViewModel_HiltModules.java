/*
 * Registers AdminSummaryViewModel with Hilt's ViewModel lookup in two parts. BindsModule adds the
 * injected instance to a ViewModel map keyed by its class. KeyModule adds the same class key to
 * the key set that marks it as injectable.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdminSummaryViewModel_HiltModules {
  private AdminSummaryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminSummaryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AdminSummaryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This entry carries meaning only through its class key; the value is a constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AdminSummaryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
