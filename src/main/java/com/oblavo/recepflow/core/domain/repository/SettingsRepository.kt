package com.oblavo.recepflow.core.domain.repository

import kotlinx.coroutines.flow.Flow

// El Contrato Universal
interface SettingsRepository {
    // Observa los ajustes (si cambias el color, toda la app se entera al instante)
    fun getAppSettings(): Flow<AppSettings>

    // Métodos para actualizar cada ajuste (Funciones Suspendidas porque son asíncronas)
    suspend fun saveCompanyName(name: String)
    suspend fun saveLogoUri(uri: String)
    /**
     * Both colors are saved in one call, as hex text like the "#FF0000" form in AppSettings.
     */
    suspend fun saveColors(primaryHex: String, secondaryHex: String)
    suspend fun saveAdminPin(pin: String)

    suspend fun initializeInstallDateIfNeeded()
    suspend fun saveLicenseExpiration(expiryMillis: Long)
}
