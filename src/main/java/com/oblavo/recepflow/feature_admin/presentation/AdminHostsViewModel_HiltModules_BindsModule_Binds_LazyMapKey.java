package com.oblavo.recepflow.feature_admin.presentation;

/**
 * Holds the class-name string that keys the AdminHostsViewModel binding in the lazy ViewModel map.
 */
public final class AdminHostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.oblavo.recepflow.feature_admin.presentation.AdminHostsViewModel";

  static AdminHostsViewModel keepFieldType;
}
