/*
 * Wraps KeyModule.provide in a Dagger Factory: create() always returns one shared, stateless
 * instance, and get() forwards to provide, boxing its true into a Boolean.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdminSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminSummaryViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built once, when create() first touches this class, and class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    static final AdminSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminSummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
