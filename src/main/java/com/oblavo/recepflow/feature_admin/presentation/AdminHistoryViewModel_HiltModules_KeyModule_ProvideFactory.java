/*
 * Exposes AdminHistoryViewModel_HiltModules.KeyModule.provide as a Boolean factory, and create
 * returns a single shared instance.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import dagger.internal.Factory;

public final class AdminHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call, created when InstanceHolder is first initialized. The
    // factory has no fields, so every caller gets identical behavior.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
