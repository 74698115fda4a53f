/*
 * Runs the reception kiosk. On creation it pins the app with lock-task mode, hides the system
 * bars, queues two daily database jobs and then draws the Compose UI. The UI waits on the welcome
 * view model's settings flow. Once settings arrive, it tints the theme's primary and secondary
 * colors from their hex string before showing the navigation host. Scheduling runs before
 * setContent on every onCreate, so only the unique work names keep the jobs from being queued
 * twice.
 */
package com.oblavo.recepflow

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.oblavo.recepflow.feature_admin.data.AnonymizeVisitsWorker
import com.oblavo.recepflow.feature_admin.data.AutoCheckoutWorker
import com.oblavo.recepflow.feature_kiosk.presentation.WelcomeViewModel
import com.oblavo.recepflow.ui.theme.RecepflowTheme
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit

@AndroidEntryPoint // ¡Súper importante para inyectar dependencias aquí!
class MainActivity : Hilt_MainActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so it outlives rotations and its
     * settings flow is not rebuilt.
     */
    private val viewModel: WelcomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Activar edge-to-edge
        enableEdgeToEdge()

        // --- LÓGICA DE KIOSCO ANDROID ---
        startLockTask() // Bloquea la barra de navegación y pantalla de inicio.

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Permite ver la barra temporalmente si la deslizas
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Oculta la barra de estado (reloj, notificaciones) y la barra de navegación (atrás, home, recientes)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        // Programar procesos de base de datos en background
        scheduleBackgroundWorkers()

        setContent {
            // Recomposes this block every time appSettings emits; until it holds a non-null value,
            // nothing in the themed branch is built.
            val settings by viewModel.appSettings.collectAsState()
            
            if (settings == null) {
                // Splash / Loading state opcional
            } else {
                // Aplicamos el color dinámico de los ajustes de recepción al MaterialTheme base
                val primaryColor = try {
                    // Throws for text that is not a color. For example, "#1E88E5" parses, but
                    // "1E88E5" lacks the hash and falls through to the fixed default below.
                    val parsedColor = android.graphics.Color.parseColor(settings.primaryColorHex)
                    Color(parsedColor)
                } catch (e: Exception) {
                    Color(0xFF6650A4)
                }

                // lightColorScheme builds a whole scheme, so every slot other than primary and
                // secondary takes its light default rather than whatever RecepflowTheme set.
                RecepflowTheme {
                    MaterialTheme(
                        colorScheme = lightColorScheme(
                            primary = primaryColor,
                            secondary = primaryColor
                        )
                    ) {
                        // Surface prepara el contenedor con los colores básicos
                        Surface(
                            modifier = Modifier.fillMaxSize(),
                            color = MaterialTheme.colorScheme.background
                        ) {
                            RecepFlowNavigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Agenda los workers diarios de auto-checkout y de anonimización de visitas
     */
    private fun scheduleBackgroundWorkers() {
        val workManager = WorkManager.getInstance(applicationContext)

        // 1. Worker de auto-checkout diario
        val autoCheckoutWork = PeriodicWorkRequestBuilder<AutoCheckoutWorker>(
            24, TimeUnit.HOURS
        ).build()

        // With KEEP, a job that is already queued keeps its original schedule. Restarting the
        // activity therefore does not reset the 24-hour period, and edits to this request only
        // apply on devices where the job was never queued.
        workManager.enqueueUniquePeriodicWork(
            "AutoCheckoutWork",
            ExistingPeriodicWorkPolicy.KEEP, // No reemplazar si ya existe
            autoCheckoutWork
        )

        // 2. Worker de anonimización de visitas
        val anonymizeWork = PeriodicWorkRequestBuilder<AnonymizeVisitsWorker>(
            24, TimeUnit.HOURS
        ).build()

        // This needs a name distinct from the checkout job, because under KEEP a shared name would
        // make this request be dropped.
        workManager.enqueueUniquePeriodicWork(
            "AnonymizeWork",
            ExistingPeriodicWorkPolicy.KEEP,
            anonymizeWork
        )
    }
}
