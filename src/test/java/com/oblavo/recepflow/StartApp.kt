/*
 * Starts the app the way a launcher would, from the package's launch intent, and waits for Compose
 * to settle. It then draws the activity's decor view into a bitmap and writes it as a PNG. The
 * output path comes from the startApp.png system property, with target/recepflow-start.png as the
 * default. The printed line reports the activity class and the absolute path.
 */
package com.oblavo.recepflow

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): Android's part is played by Robolectric, which creates RecepFlowApp
 * and launches the launcher activity of the manifest; what the screen shows goes to a PNG.
 * Not part of the test suite: run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule(order = 0)
    val workManager = TestWorkManagerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // The !! throws if the manifest declares no launcher activity for the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            compose.waitForIdle()
            // onActivity runs the block on the main thread, where the view can be drawn.
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size, so it covers the whole window.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val png = File(System.getProperty("startApp.png", "target/recepflow-start.png")).absoluteFile
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("RecepFlow started: ${activity.javaClass.name}; screen written to $png")
            }
        }
    }
}
