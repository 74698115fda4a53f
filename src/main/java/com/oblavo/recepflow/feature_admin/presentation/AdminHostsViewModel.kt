/*
 * Lets an admin see the active hosts and create or edit one through a single form. activeHosts
 * mirrors the repository's active-host stream. The form lives in one MutableStateFlow: the field
 * callbacks edit it, and onEditClicked loads a host into it along with that host's id. onSaveHost
 * then inserts when the id is null or updates otherwise, and clears the form afterwards.
 * Deactivating the host that is currently being edited also clears the form.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AdminHostsViewModel @Inject constructor(
    private val repository: VisitRepository
) : ViewModel() {

    val activeHosts: StateFlow<List<HostEntity>> = repository.getActiveHosts()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    private val _formState = MutableStateFlow(HostFormState())
    val formState: StateFlow<HostFormState> = _formState.asStateFlow()

    fun onNameChanged(name: String) {
        _formState.update { it.copy(fullName = name) }
    }

    fun onDepartmentChanged(dept: String) {
        _formState.update { it.copy(department = dept) }
    }

    fun onEditClicked(host: HostEntity) {
        _formState.value = HostFormState(
            id = host.id,
            fullName = host.fullName,
            department = host.department ?: ""
        )
    }

    fun onClearForm() {
        _formState.value = HostFormState()
    }

    fun onSaveHost() {
        // The state is read before the coroutine starts, so text typed while the save is running
        // is not written.
        val state = _formState.value
        // A name such as "   " counts as blank, so nothing is saved and the form keeps its
        // contents.
        if (state.fullName.isBlank()) return

        viewModelScope.launch {
            if (state.id == null) {
                // Insertar nuevo
                repository.insertHost(
                    HostEntity(
                        fullName = state.fullName,
                        department = state.department
                    )
                )
            } else {
                // Actualizar existente
                repository.updateHost(
                    HostEntity(
                        id = state.id,
                        fullName = state.fullName,
                        department = state.department,
                        isActive = true
                    )
                )
            }
            // This runs only after the insert or update call returns.
            onClearForm()
        }
    }

    fun onDeactivateHost(hostId: Int) {
        viewModelScope.launch {
            repository.deactivateHost(hostId)
            // Si estaba editando este host justo ahora, limpiar el formulario
            if (_formState.value.id == hostId) {
                onClearForm()
            }
        }
    }
}
