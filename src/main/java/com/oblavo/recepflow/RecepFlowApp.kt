package com.oblavo.recepflow

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class RecepFlowApp : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
