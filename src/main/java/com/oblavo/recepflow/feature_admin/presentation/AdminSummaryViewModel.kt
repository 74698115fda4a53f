/*
 * Derives dashboard counters from the repository's visit history stream, recomputing all four
 * figures on every emission and exposing them as a StateFlow that begins at zeroed defaults.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AdminSummaryViewModel @Inject constructor(
    repository: VisitRepository
) : ViewModel() {

    /**
     * stateIn keeps the upstream collected for 5 seconds after the last subscriber leaves, so
     * short gaps do not restart it.
     */
    val stats = repository.getVisitsHistory()
        .map { visits ->
            val activeNow = visits.count { it.checkOutTime == null }

            // Midnight in the device's default time zone; check-ins at or after it count as today.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val startOfToday = calendar.timeInMillis
            val visitsToday = visits.count { it.checkInTime >= startOfToday }

            // Visits without a host are skipped; on a tie maxByOrNull keeps the first group in
            // history order.
            val mostVisitedHostName = visits
                .filter { it.hostName != null }
                .groupBy { it.hostName!! }
                .maxByOrNull { it.value.size }
                ?.key ?: "Aún sin datos"

            DashboardStats(activeNow, visitsToday, visits.size, mostVisitedHostName)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = DashboardStats()
        )
}
