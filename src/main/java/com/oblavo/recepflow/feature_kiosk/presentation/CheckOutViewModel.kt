package com.oblavo.recepflow.feature_kiosk.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * activeVisits starts as an empty list. Upstream collection keeps running for 5000 ms after the
 * last subscriber leaves, so a quick configuration change reuses it.
 */
@HiltViewModel
class CheckOutViewModel @Inject constructor(
    private val repository: VisitRepository
) : ViewModel() {

    /**
     * Escuchamos en tiempo real los visitantes que siguen dentro del edificio.
     */
    val activeVisits: StateFlow<List<ActiveVisitDto>> = repository
        .getActiveVisits()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Cierra el registro de la visita indicada y después llama a onSuccess.
     */
    fun processCheckOut(visitRecordId: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            repository.processCheckOut(visitRecordId)
            // Runs on the main thread, and only if processCheckOut returns normally. An exception
            // skips it.
            onSuccess()
        }
    }
}
