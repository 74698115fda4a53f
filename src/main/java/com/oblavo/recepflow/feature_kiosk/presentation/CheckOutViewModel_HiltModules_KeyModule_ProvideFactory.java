/*
 * Dagger Factory around KeyModule.provide for CheckOutViewModel's key-set entry; create() shares a
 * single instance, and get() boxes the constant true.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckOutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheckOutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheckOutViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created lazily on the first create() call and exactly once, by JVM class
  // initialization rules.
  private static final class InstanceHolder {
    static final CheckOutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckOutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
