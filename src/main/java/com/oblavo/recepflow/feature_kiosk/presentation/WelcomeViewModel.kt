/*
 * Gives the welcome screen the stored app settings as a StateFlow. When the view model is created,
 * it also has the repository record the install date if none is stored yet.
 */
package com.oblavo.recepflow.feature_kiosk.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.domain.repository.AppSettings
import com.oblavo.recepflow.core.domain.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * The stored settings, with the same placeholder as WelcomeScreen until the first read.
     */
    val appSettings: StateFlow<AppSettings> = settingsRepository.getAppSettings()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings("", null, "", "", "1234"))

    init {
        // The 30-day trial counts from the first start
        viewModelScope.launch {
            settingsRepository.initializeInstallDateIfNeeded()
        }
    }
}
