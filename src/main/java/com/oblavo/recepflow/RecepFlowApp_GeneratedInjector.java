/*
 * Injection hook for the application class, implemented by the root component SingletonC.
 */
package com.oblavo.recepflow;

public interface RecepFlowApp_GeneratedInjector {
  void injectRecepFlowApp(RecepFlowApp recepFlowApp);
}
