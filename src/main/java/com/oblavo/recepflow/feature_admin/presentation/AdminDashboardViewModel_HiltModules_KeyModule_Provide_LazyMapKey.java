package com.oblavo.recepflow.feature_admin.presentation;

/**
 * Holds the class-name string used as the lazy key for the AdminDashboardViewModel key-set entry.
 */
public final class AdminDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.oblavo.recepflow.feature_admin.presentation.AdminDashboardViewModel";

  static AdminDashboardViewModel keepFieldType;
}
