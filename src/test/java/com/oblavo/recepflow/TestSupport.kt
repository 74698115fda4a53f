/*
 * Holds the helpers the Robolectric tests share: the app object and its Hilt-provided
 * VisitRepository, a rule that installs a test WorkManager, a way to pre-write DataStore settings,
 * and a read-only SQL helper that returns every column as text. seedSettings must run before
 * MainActivity starts. query opens the database file directly, so it only sees what the app has
 * already written.
 */
package com.oblavo.recepflow

import android.database.sqlite.SQLiteDatabase
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import com.oblavo.recepflow.feature_admin.data.WorkerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/** The application Robolectric created from the manifest. */
val app: RecepFlowApp get() = ApplicationProvider.getApplicationContext()

/** The app's own VisitRepository, from its Hilt component. */
fun visitRepository(): VisitRepository =
    EntryPointAccessors.fromApplication(app, WorkerEntryPoint::class.java).visitRepository()

/**
 * WorkManager keeps one static instance, which Robolectric does not reset between tests: each test
 * gets a fresh test WorkManager before MainActivity asks for it. Use as @get:Rule(order = 0).
 */
class TestWorkManagerRule : ExternalResource() {
    override fun before() {
        // SynchronousExecutor runs work on the calling thread as soon as it is submitted.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }
}

/** Writes stored settings before the app opens its DataStore (that is, before MainActivity starts). */
fun seedSettings(block: (MutablePreferences) -> Unit) = runBlocking {
    // A separate scope with its own Job owns the temporary DataStore, so it can be cancelled once
    // the edit is done.
    val scope = CoroutineScope(Dispatchers.IO + Job())
    // Targets the recepflow_settings file, which the app must read for the seeded values to take
    // effect.
    val store = PreferenceDataStoreFactory.create(scope = scope) { app.preferencesDataStoreFile("recepflow_settings") }
    store.edit(block)
    // Cancelling and joining the scope closes this store before returning, so only one active
    // DataStore uses the file when the app opens its own.
    scope.coroutineContext[Job]!!.cancelAndJoin()
}

/** Rows of a read-only query on the app's database file, each column as text. */
fun query(sql: String, vararg args: String): List<List<String?>> =
    SQLiteDatabase.openDatabase(app.getDatabasePath("recepflow_secure.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(sql, args).use { c ->
            buildList { while (c.moveToNext()) add((0 until c.columnCount).map { c.getString(it) }) }
        }
    }
