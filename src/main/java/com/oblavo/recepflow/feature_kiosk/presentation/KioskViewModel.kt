/*
 * Holds the state for a visitor check-in kiosk screen, keeping form fields, host search and
 * submission status in one KioskUiState flow that the UI observes. On creation it starts
 * collecting active hosts into that state and checks once whether the free monthly visit limit
 * applies. The UI feeds edits through the change handlers, then calls submitCheckIn, which reads
 * the current state and records the visit. resetState prepares the screen for the next visitor.
 */
package com.oblavo.recepflow.feature_kiosk.presentation

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.domain.repository.SettingsRepository
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import com.oblavo.recepflow.core.ui.Line
import com.oblavo.recepflow.feature_kiosk.domain.usecase.GetActiveHostsUseCase
import com.oblavo.recepflow.feature_kiosk.domain.usecase.RegisterCheckInUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class KioskViewModel @Inject constructor(
    private val registerCheckInUseCase: RegisterCheckInUseCase,
    private val getActiveHostsUseCase: GetActiveHostsUseCase,
    private val visitRepository: VisitRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Shared while the UI subscribes and for five seconds after; "la empresa" is shown until
     * settings emit their first value.
     */
    val companyName: StateFlow<String> = settingsRepository.getAppSettings()
        .map { it.companyName }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "la empresa")

    private val _state = MutableStateFlow(KioskUiState())
    val state: StateFlow<KioskUiState> = _state.asStateFlow()

    /**
     * Only ever set to true, when neither licence nor trial applies and enough visits are counted;
     * nothing here sets it back to false.
     */
    private val _isLimitReached = MutableStateFlow(false)
    val isLimitReached: StateFlow<Boolean> = _isLimitReached.asStateFlow()

    // Strokes drawn on the signature pad
    val signatureLines: SnapshotStateList<Line> = mutableStateListOf<Line>()

    init {
        checkMonetizationLimits()
        viewModelScope.launch {
            getActiveHostsUseCase().collect { hostsList ->
                _state.update { it.copy(hosts = hostsList) }
            }
        }
    }

    private fun checkMonetizationLimits() {
        viewModelScope.launch {
            // first() takes a single settings snapshot, so later licence or install-date changes
            // are not picked up by this check.
            val settings = settingsRepository.getAppSettings().first()
            val currentTime = System.currentTimeMillis()
            
            // Check if Pro is ACTIVE
            val isProLicense = settings.licenseExpiryDate > currentTime

            // Check if in 30-days Grace Trial
            val thirtyDaysInMillis = 30L * 24 * 60 * 60 * 1000
            // Example: thirtyDaysInMillis is 2,592,000,000 ms, so an install date ten days ago is
            // still inside the window.
            val isInTrialWindow = currentTime < (settings.installDate + thirtyDaysInMillis)
            
            if (isProLicense || isInTrialWindow) {
                // Unrestricted mode
                return@launch
            }

            // Free limit (Basic)
            val visitsCount = visitRepository.getVisitsCountThisMonth()
            // Without licence or trial, exactly 5 visits this month already flags the limit, while
            // 4 leaves it false.
            if (visitsCount >= 5) {
                _isLimitReached.value = true
            }
        }
    }

    fun onFirstNameChanged(name: String) = _state.update { it.copy(firstName = name, errorMessage = null) }
    fun onLastNameChanged(lastName: String) = _state.update { it.copy(lastName = lastName, errorMessage = null) }
    fun onCompanyChanged(company: String) = _state.update { it.copy(company = company, errorMessage = null) }
    /**
     * Unlike the text handlers, this one leaves any errorMessage in place.
     */
    fun onSignatureCaptured(path: String) = _state.update { it.copy(signaturePath = path) }

    fun onHostQueryChanged(query: String) {
        // Typing clears hostId so free text is never submitted with an earlier selection's id.
        _state.update { it.copy(hostId = null, hostQuery = query, errorMessage = null) }
    }

    fun onHostSelected(host: HostEntity) {
        // Puts the host's full name in the query so the field shows the choice.
        _state.update { it.copy(hostId = host.id, hostQuery = host.fullName, errorMessage = null) }
    }

    fun submitCheckIn() {
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true, errorMessage = null) }
            try {
                // Arguments are read from _state.value when the call starts.
                registerCheckInUseCase(
                    firstName = _state.value.firstName,
                    lastName = _state.value.lastName,
                    company = _state.value.company,
                    hostId = _state.value.hostId,
                    signaturePath = _state.value.signaturePath
                )
                _state.update { it.copy(isSubmitting = false, isSuccess = true) }
            } catch (e: Exception) {
                // Any exception ends submission with its message, or "Error inesperado" when it
                // has none; isSuccess stays unchanged.
                _state.update { it.copy(isSubmitting = false, errorMessage = e.message ?: "Error inesperado") }
            }
        }
    }

    fun resetState() {
        // Replaces the whole state with a fresh KioskUiState; the strokes live outside that state,
        // so they are cleared separately.
        _state.value = KioskUiState()
        signatureLines.clear()
    }
}
