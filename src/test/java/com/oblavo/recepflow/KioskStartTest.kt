/*
 * Robolectric test of a cold start through the launcher intent, with a primary colour already
 * stored. It checks that the activity enters lock task mode and that two unique periodic works are
 * enqueued to repeat daily. It also checks that the system bars are hidden but can be swiped in,
 * that an install date was just recorded, and that the stored colour is painted on screen.
 */
package com.oblavo.recepflow

import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowInsets
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.oblavo.recepflow.feature_admin.data.AnonymizeVisitsWorker
import com.oblavo.recepflow.feature_admin.data.AutoCheckoutWorker
import com.oblavo.recepflow.feature_kiosk.presentation.WelcomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KioskStartTest {
    @get:Rule(order = 0)
    val workManager = TestWorkManagerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun startLocksTheKioskSchedulesWorkersAndAppliesTheStoredColour() {
        // Seeding before launch means the very first settings read already holds the colour.
        seedSettings { it[stringPreferencesKey("primary_color")] = "#E53935" }
        // Starting from the package's launch intent opens MainActivity the same way the home
        // screen does.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            compose.onNodeWithText("Bienvenido a RecepFlow").assertExists()
            val activityManager = app.getSystemService(ActivityManager::class.java)
            assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager!!.lockTaskModeState)

            // Each name must hold exactly one enqueued work, tagged with its worker's class name
            // and repeating every 24·60·60·1000 = 86,400,000 ms, that is, once a day.
            for ((name, worker) in listOf("AutoCheckoutWork" to AutoCheckoutWorker::class, "AnonymizeWork" to AnonymizeVisitsWorker::class)) {
                val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()
                assertEquals(1, works.size)
                assertEquals(WorkInfo.State.ENQUEUED, works[0].state)
                assertTrue(worker.java.name in works[0].tags)
                assertEquals(24 * 60 * 60 * 1000L, works[0].periodicityInfo!!.repeatIntervalMillis)
            }

            scenario.onActivity { activity ->
                val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                // Swiping brings the bars back only briefly, so the kiosk stays full screen.
                assertEquals(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.systemBarsBehavior)
                // A result of zero means neither the status bar nor the navigation bar is
                // requested visible.
                assertEquals(0, activity.window.insetsController!!.requestedVisibleTypes and (WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()))
                // The first start records the install date, from which the 30-day trial counts
                val installDate = ViewModelProvider(activity)[WelcomeViewModel::class.java].appSettings.value.installDate
                // A date less than 60,000 ms, or one minute, old shows it was written during this
                // start.
                assertTrue(System.currentTimeMillis() - installDate < 60_000)
                val view = activity.window.decorView
                // The decor view is drawn into a bitmap of its own size, so every pixel on screen
                // can be counted.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
                // The Check-in button is filled with the primary colour
                assertTrue(pixels.count { it == 0xFFE53935.toInt() } > 1000)
            }
        }
    }
}
