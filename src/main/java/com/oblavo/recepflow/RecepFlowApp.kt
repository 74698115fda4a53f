/*
 * Starts Hilt's dependency graph for the whole process and, as Configuration.Provider, hands
 * WorkManager a configuration built entirely from Configuration.Builder defaults.
 */
package com.oblavo.recepflow

import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class RecepFlowApp : Hilt_RecepFlowApp(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
    }

    // No manifest merger brings WorkManager's start-up initializer, so WorkManager starts from this
    // configuration the first time MainActivity asks for it.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
