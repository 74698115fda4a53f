/*
 * Holds KioskViewModel's fully qualified name as the binds map key; keep it equal to the class
 * name.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KioskViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.oblavo.recepflow.feature_kiosk.presentation.KioskViewModel";

  static KioskViewModel keepFieldType;
}
