/*
 * Dashboard counters whose defaults form the state shown before history arrives.
 */
package com.oblavo.recepflow.feature_admin.presentation

data class DashboardStats(
    val activeNow: Int = 0,
    val visitsToday: Int = 0,
    val totalVisits: Int = 0,
    val busiestHost: String = "Nadie"
)
