/*
 * A content-type function that returns null for every item.
 */
package com.oblavo.recepflow.feature_admin.presentation

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
