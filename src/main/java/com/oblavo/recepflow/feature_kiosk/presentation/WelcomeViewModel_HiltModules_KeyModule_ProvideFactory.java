/*
 * Dagger factory for the Boolean supplied by WelcomeViewModel_HiltModules.KeyModule.provide. Both
 * get and the static provide forward to that method, and create always returns one shared
 * instance.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WelcomeViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialised only on first access, so the single instance is created lazily
  // and once.
  private static final class InstanceHolder {
    static final WelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WelcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
