/*
 * A background job that gets VisitRepository through the Hilt entry point and anonymizes visits
 * older than a cutoff 30 days before now.
 */
package com.oblavo.recepflow.feature_admin.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar

class AnonymizeVisitsWorker(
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
            
            // Se anonimizan las visitas anteriores a hace 30 días
            val calendar = Calendar.getInstance()
            // Subtracting days on a Calendar gives a cutoff 30 calendar days back in local time.
            calendar.add(Calendar.DAY_OF_YEAR, -30)
            val thresholdTimestamp = calendar.timeInMillis
            
            visitRepository.processAnonymization(thresholdTimestamp)
            Result.success()
        } catch (e: Exception) {
            // Any exception, whether from the lookup or from anonymization, makes WorkManager run
            // the job again later instead of marking it done.
            Result.retry()
        }
    }
}
