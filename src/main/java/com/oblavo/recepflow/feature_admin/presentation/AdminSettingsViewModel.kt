/*
 * Passes admin settings edits to SettingsRepository. Each write is launched in viewModelScope, so
 * a pending write is cancelled if the ViewModel is cleared. appSettings exposes the repository's
 * flow as it is.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.domain.repository.AppSettings
import com.oblavo.recepflow.core.domain.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class AdminSettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * This is a plain Flow, not a StateFlow, so each collector starts its own upstream collection
     * and has no initial value.
     */
    val appSettings: Flow<AppSettings> = settingsRepository.getAppSettings()

    fun updateCompanyName(newName: String) {
        viewModelScope.launch {
            settingsRepository.saveCompanyName(newName)
        }
    }

    /**
     * For example, "0420" is saved, while "42a1" or "12345" is dropped without any signal to the
     * caller.
     */
    fun updateAdminPin(newPin: String) {
        // Validación: solo se guarda si el PIN tiene exactamente 4 caracteres y todos son dígitos
        if (newPin.length == 4 && newPin.all { it.isDigit() }) {
            viewModelScope.launch {
                settingsRepository.saveAdminPin(newPin)
            }
        }
    }

    fun updateColors(primaryHex: String, secondaryHex: String) {
        viewModelScope.launch {
            settingsRepository.saveColors(primaryHex, secondaryHex)
        }
    }

    fun updateLogoUri(uri: String) {
        viewModelScope.launch {
            settingsRepository.saveLogoUri(uri)
        }
    }

    /**
     * The value is passed on unchanged, with no validation here.
     */
    fun saveLicenseExpiration(expiration: Long) {
        viewModelScope.launch {
            settingsRepository.saveLicenseExpiration(expiration)
        }
    }
}
