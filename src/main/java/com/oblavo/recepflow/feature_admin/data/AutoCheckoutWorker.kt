/*
 * A background job that gets VisitRepository through the Hilt entry point and passes the current
 * time to autoCheckoutAll.
 */
package com.oblavo.recepflow.feature_admin.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors

class AutoCheckoutWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                WorkerEntryPoint::class.java
            )
            val visitRepository = entryPoint.visitRepository()
            visitRepository.autoCheckoutAll(System.currentTimeMillis())
            Result.success()
        } catch (e: Exception) {
            // Any exception is reported as retry, so WorkManager schedules the job to run again.
            Result.retry()
        }
    }
}
