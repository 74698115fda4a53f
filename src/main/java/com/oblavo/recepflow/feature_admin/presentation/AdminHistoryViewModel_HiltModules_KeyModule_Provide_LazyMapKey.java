package com.oblavo.recepflow.feature_admin.presentation;

/**
 * Holds the class-name string that keys the AdminHistoryViewModel entry in the Hilt ViewModel key
 * set.
 */
public final class AdminHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.oblavo.recepflow.feature_admin.presentation.AdminHistoryViewModel";

  static AdminHistoryViewModel keepFieldType;
}
