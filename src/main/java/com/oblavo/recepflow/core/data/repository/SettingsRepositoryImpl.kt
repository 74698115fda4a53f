/*
 * Persists branding, the admin PIN, the install date and the license expiry in a Preferences
 * DataStore. Reads come from one Flow that maps each stored snapshot to AppSettings and fills
 * defaults for absent keys. Each save call writes its keys in a suspending edit transaction, so
 * collectors of getAppSettings see the new values once the save completes.
 */
package com.oblavo.recepflow.core.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.oblavo.recepflow.core.domain.repository.AppSettings
import com.oblavo.recepflow.core.domain.repository.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsRepositoryImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : SettingsRepository {

    /**
     * The four branding keys and the PIN key are public, while the two timestamp keys are private
     * to this class.
     */
    companion object {
        val COMPANY_NAME = stringPreferencesKey("company_name")
        val LOGO_URI = stringPreferencesKey("logo_uri")
        val PRIMARY_COLOR = stringPreferencesKey("primary_color")
        val SECONDARY_COLOR = stringPreferencesKey("secondary_color")
        val ADMIN_PIN = stringPreferencesKey("admin_pin")
        private val INSTALL_DATE_KEY = longPreferencesKey("install_date")
        private val LICENSE_EXPIRY_KEY = longPreferencesKey("license_expiry")
    }

    override fun getAppSettings(): Flow<AppSettings> {
        // Emits again after every DataStore change. logoUri stays null when unset, and a timestamp
        // of 0L means nothing was stored.
        return dataStore.data.map { preferences ->
            AppSettings(
                companyName = preferences[COMPANY_NAME] ?: "RecepFlow",
                logoUri = preferences[LOGO_URI],
                primaryColorHex = preferences[PRIMARY_COLOR] ?: "#6650a4",
                secondaryColorHex = preferences[SECONDARY_COLOR] ?: "#625b71",
                adminPin = preferences[ADMIN_PIN] ?: "1234", // Default PIN 1234
                installDate = preferences[INSTALL_DATE_KEY] ?: 0L,
                licenseExpiryDate = preferences[LICENSE_EXPIRY_KEY] ?: 0L
            )
        }
    }

    override suspend fun saveCompanyName(name: String) {
        dataStore.edit { it[COMPANY_NAME] = name }
    }

    override suspend fun saveLogoUri(uri: String) {
        dataStore.edit { it[LOGO_URI] = uri }
    }

    override suspend fun saveColors(primaryHex: String, secondaryHex: String) {
        // Both colors are written in one edit, so a reader never sees one color updated without
        // the other.
        dataStore.edit {
            it[PRIMARY_COLOR] = primaryHex
            it[SECONDARY_COLOR] = secondaryHex
        }
    }

    override suspend fun saveAdminPin(pin: String) {
        dataStore.edit { it[ADMIN_PIN] = pin }
    }

    // Stores the current time as install date only when none has been recorded yet
    override suspend fun initializeInstallDateIfNeeded() {
        // The read and the conditional write run inside one edit, so two concurrent calls cannot
        // both record a date. A stored 0L counts as unset.
        dataStore.edit { preferences ->
            val existingInstallDate = preferences[INSTALL_DATE_KEY] ?: 0L
            if (existingInstallDate == 0L) {
                preferences[INSTALL_DATE_KEY] = System.currentTimeMillis()
            }
        }
    }

    override suspend fun saveLicenseExpiration(expiryMillis: Long) {
        // Replaces any earlier expiry without checking its range.
        dataStore.edit { it[LICENSE_EXPIRY_KEY] = expiryMillis }
    }
}
