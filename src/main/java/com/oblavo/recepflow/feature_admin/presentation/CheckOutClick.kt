/*
 * Binds a visit to the dashboard view model as a no-argument click callback that requests
 * check-out of that visit's record id.
 */
package com.oblavo.recepflow.feature_admin.presentation

import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto

internal class CheckOutClick(
    private val viewModel: AdminDashboardViewModel,
    private val visit: ActiveVisitDto,
) : () -> Unit {
    override fun invoke() {
        viewModel.onCheckOutClicked(visit.visitRecordId)
    }
}
