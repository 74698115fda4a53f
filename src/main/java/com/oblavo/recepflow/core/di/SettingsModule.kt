/*
 * Supplies one Preferences DataStore, backed by a file named "recepflow_settings" in app storage,
 * and builds SettingsRepositoryImpl on top of it. Both are singletons, so settings reads and
 * writes across the app go through the same store.
 */
package com.oblavo.recepflow.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.oblavo.recepflow.core.data.repository.SettingsRepositoryImpl
import com.oblavo.recepflow.core.domain.repository.SettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {

    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> {
        // DataStore allows only one active instance per file. The singleton scope keeps this
        // factory from running more than once in this component.
        return PreferenceDataStoreFactory.create(
            produceFile = {
                context.preferencesDataStoreFile("recepflow_settings")
            }
        )
    }

    /**
     * The repository is built by hand from the injected DataStore, so it receives exactly the
     * instance provided above.
     */
    @Provides
    @Singleton
    fun provideSettingsRepository(
        dataStore: DataStore<Preferences>
    ): SettingsRepository {
        return SettingsRepositoryImpl(dataStore)
    }
}
