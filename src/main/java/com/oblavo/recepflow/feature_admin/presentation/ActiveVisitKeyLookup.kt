/*
 * Turns a per-visit key function into an index-based one by reading items[index]; an index outside
 * the list throws.
 */
package com.oblavo.recepflow.feature_admin.presentation

import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto

internal class ActiveVisitKeyLookup(
    private val key: (ActiveVisitDto) -> Any,
    private val items: List<ActiveVisitDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
