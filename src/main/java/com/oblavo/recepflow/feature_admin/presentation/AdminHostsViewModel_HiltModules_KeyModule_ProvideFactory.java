/*
 * Wraps KeyModule.provide for AdminHostsViewModel as a Boolean factory, and create returns its
 * single instance.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import dagger.internal.Factory;

public final class AdminHostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide into the Boolean that the Factory interface
    // requires.
    return provide();
  }

  public static AdminHostsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminHostsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminHostsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminHostsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
