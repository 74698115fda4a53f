/*
 * Runs the two background workers directly through TestListenableWorkerBuilder and checks their
 * effect on the database. It also tests the repository's host seeding and the licence validator.
 * Visits are created through RegisterCheckInUseCase with a null host and an empty signature path.
 * Rows are read back in record order, so row i is the i-th check-in.
 */
package com.oblavo.recepflow

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.oblavo.recepflow.core.utils.LicenseManager
import com.oblavo.recepflow.feature_admin.data.AnonymizeVisitsWorker
import com.oblavo.recepflow.feature_admin.data.AutoCheckoutWorker
import com.oblavo.recepflow.feature_kiosk.domain.usecase.RegisterCheckInUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    /**
     * Milliseconds in one day: 86 400 000.
     */
    private val day = 24 * 60 * 60 * 1000L

    private fun checkIn(firstName: String) = runBlocking {
        RegisterCheckInUseCase(visitRepository())(firstName, "Ruiz", "Acme", null, "")
    }

    private fun visits() = query("SELECT v.first_name, v.last_name, v.company, r.check_out_time FROM visit_records r JOIN visitors v ON v.id = r.visitor_id ORDER BY r.id")

    @Test
    fun autoCheckoutClosesEveryOpenVisitAtOneTime() = runBlocking {
        checkIn("Ana")
        // Closes record 1 before the worker runs, so its check-out time must come through
        // unchanged.
        visitRepository().processCheckOut(1)
        val closedAt = visits()[0][3]
        checkIn("Luis")
        checkIn("Marta")
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<AutoCheckoutWorker>(app).build().doWork())
        val rows = visits()
        assertEquals(closedAt, rows[0][3])
        // Both visits still open when the worker ran must share one non-null check-out time.
        assertEquals(rows[1][3], rows[2][3])
        assertEquals(false, rows[1][3] == null)
    }

    @Test
    fun anonymisationWipesOnlyVisitsCheckedOutOverThirtyDaysAgo() = runBlocking {
        val now = System.currentTimeMillis()
        checkIn("Ana")
        // Closes every open visit at a time 40 days back. Only the first visit is open at that
        // point.
        visitRepository().autoCheckoutAll(now - 40 * day)
        checkIn("Luis")
        // The second visit is closed 10 days back, inside the thirty days.
        visitRepository().autoCheckoutAll(now - 10 * day)
        checkIn("Marta")
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<AnonymizeVisitsWorker>(app).build().doWork())
        assertEquals(
            listOf(listOf("DATO_ELIMINADO_PROTECCION_DATOS", "", "Acme"), listOf("Luis", "Ruiz", "Acme"), listOf("Marta", "Ruiz", "Acme")),
            visits().map { it.take(3) }
        )
        // The third visit is still open and is left as it was.
        assertEquals(listOf("1", "0", "0"), query("SELECT is_anonymized FROM visit_records ORDER BY id").map { it[0] })
    }

    @Test
    fun dummyHostsAreSeededOnlyOnce() = runBlocking {
        visitRepository().insertDummyHostsIfEmpty()
        // The second call finds hosts already present and adds none, so three rows remain.
        visitRepository().insertDummyHostsIfEmpty()
        assertEquals(listOf("Antonio Sistemas", "Carlos de RRHH", "María Directora"), query("SELECT full_name FROM hosts ORDER BY full_name").map { it[0] })
    }

    @Test
    fun licenceCodesThatAreMalformedOrUnsignedAreRefused() {
        // The codes range from empty and short strings to two in the four-group format, and each
        // must give null.
        for (code in listOf("", "1234", "ABCD-EFGH-IJKL-MNOP", "2020-1212-3131-0000")) assertNull(LicenseManager.validateLicense(code))
    }
}
