/*
 * Turns a per-visit content-type function into an index-based one; an index outside items throws,
 * because it reads items[index] directly.
 */
package com.oblavo.recepflow.feature_admin.presentation

import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto

internal class ActiveVisitContentTypeLookup(
    private val contentType: (ActiveVisitDto) -> Any?,
    private val items: List<ActiveVisitDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
