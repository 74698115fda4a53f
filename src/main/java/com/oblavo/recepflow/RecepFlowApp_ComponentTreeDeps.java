/*
 * Empty class with no members, fields or methods; it exists only as a named type.
 */
package com.oblavo.recepflow;

public final class RecepFlowApp_ComponentTreeDeps {
}
