/*
 * Holds the key-set entry's class key as a string; the declared type of keepFieldType ties it to
 * CheckOutViewModel.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckOutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.oblavo.recepflow.feature_kiosk.presentation.CheckOutViewModel";

  static CheckOutViewModel keepFieldType;
}
