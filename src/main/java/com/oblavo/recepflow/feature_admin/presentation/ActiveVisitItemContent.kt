/*
 * Renders the visit at a given list index as a VisitCard whose check-out action calls back into
 * the dashboard view model.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto

internal class ActiveVisitItemContent(
    private val items: List<ActiveVisitDto>,
    private val viewModel: AdminDashboardViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val visit = items[index]
        // Keyed on viewModel and visit, so the same callback object survives recomposition until
        // either of them changes.
        val onCheckOut =
            remember(viewModel, visit) {
                CheckOutClick(viewModel, visit)
            }
        VisitCard(
            visit,
            onCheckOut,
        )
    }
}
