package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.runtime.Composable


@Composable
fun AdminDashboardScreen(onBackClick: () -> Unit) {
}

@Composable
internal fun VisitCard(visit: com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto, onCheckOut: () -> Unit) {
}
