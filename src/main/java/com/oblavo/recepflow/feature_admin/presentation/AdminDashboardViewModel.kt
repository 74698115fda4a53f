/*
 * Holds the admin dashboard state: a live list of active visits and a check-out action. The list
 * is shared from the use case's Flow into viewModelScope and starts empty. The view model never
 * edits the list itself, so a check-out shows up only when that Flow emits again.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto
import com.oblavo.recepflow.feature_admin.domain.usecase.GetActiveVisitsUseCase
import com.oblavo.recepflow.feature_admin.domain.usecase.ProcessCheckOutUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AdminDashboardViewModel @Inject constructor(
    getActiveVisitsUseCase: GetActiveVisitsUseCase,
    private val processCheckOutUseCase: ProcessCheckOutUseCase
) : ViewModel() {

    // Observamos el estado en tiempo real de forma segura para el ciclo de vida de la Composable
    val activeVisits: StateFlow<List<ActiveVisitDto>> = getActiveVisitsUseCase()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Returns at once while the check-out runs in viewModelScope, which cancels it if the view
     * model is cleared first.
     */
    fun onCheckOutClicked(visitRecordId: Int) {
        viewModelScope.launch {
            processCheckOutUseCase(visitRecordId)
        }
    }
}
