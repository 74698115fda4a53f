/*
 * Implements the visit repository by handing each operation to one VisitDao and adding
 * system-clock timestamps where the DAO needs them. A check-in inserts the visitor first and then
 * a visit record that points to it. A check-out stamps the current time, and anonymization runs
 * two DAO steps in a fixed order. The monthly count first works out the start of the current month
 * in the device's default time zone. Read methods return the DAO's Flows unchanged.
 */
package com.oblavo.recepflow.core.data.repository

import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto
import com.oblavo.recepflow.core.data.local.dao.VisitDao
import com.oblavo.recepflow.core.data.local.dao.VisitHistoryDto
import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.data.local.entity.VisitRecordEntity
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VisitRepositoryImpl @Inject constructor(
    private val visitDao: VisitDao
) : VisitRepository {

    /**
     * The visitor row is inserted first because the visit record needs its generated ID. A null
     * hostId stores a visit with no host.
     */
    override suspend fun registerNewCheckIn(visitor: VisitorEntity, hostId: Int?, signaturePath: String) {
        // 1. Guardamos al visitante y obtenemos su ID autogenerado
        val visitorId = visitDao.insertVisitor(visitor).toInt()
        
        // 2. Creamos el registro de la visita vinculando al visitante con el anfitrión
        val visitRecord = VisitRecordEntity(
            visitorId = visitorId,
            hostId = hostId,
            checkInTime = System.currentTimeMillis(),
            signaturePath = signaturePath
        )
        visitDao.insertVisitRecord(visitRecord)
    }

    override fun getActiveVisits(): Flow<List<ActiveVisitDto>> {
        return visitDao.getActiveVisitsFlow()
    }

    override suspend fun processCheckOut(visitRecordId: Int) {
        // The check-out time is read from the clock when this call runs, so callers cannot set a
        // different time.
        visitDao.markCheckOut(visitRecordId, System.currentTimeMillis())
    }

    override fun getActiveHosts(): Flow<List<HostEntity>> {
        return visitDao.getActiveHosts()
    }

    override suspend fun insertDummyHostsIfEmpty() {
        val count = visitDao.getHostCount()
        // Hosts are seeded only when the host count is zero, so a later call after seeding inserts
        // nothing.
        if (count == 0) {
            visitDao.insertHost(HostEntity(fullName = "Carlos de RRHH", department = "Recursos Humanos"))
            visitDao.insertHost(HostEntity(fullName = "María Directora", department = "Gerencia"))
            visitDao.insertHost(HostEntity(fullName = "Antonio Sistemas", department = "IT"))
        }
    }

    override suspend fun insertHost(host: HostEntity): Long {
        return visitDao.insertHost(host)
    }

    override suspend fun updateHost(host: HostEntity) {
        visitDao.updateHost(host)
    }

    override suspend fun deactivateHost(hostId: Int) {
        visitDao.deactivateHost(hostId)
    }
    override fun getVisitsHistory(): Flow<List<VisitHistoryDto>> = visitDao.getVisitsHistory()

    /**
     * Unlike check-out, the time stamped here comes from the caller.
     */
    override suspend fun autoCheckoutAll(timeInMillis: Long) {
        visitDao.autoCheckoutAll(timeInMillis)
    }
    override suspend fun processAnonymization(thirtyDaysAgoMillis: Long) {
        // Visits are marked against the cutoff before the wipe runs. In the other order, the wipe
        // would only reach visits marked on an earlier run.
        visitDao.markOldVisitsAsAnonymized(thirtyDaysAgoMillis)
        visitDao.wipePersonalDataFromAnonymizedVisits()
    }
    override suspend fun getVisitsCountThisMonth(): Int {
        // The calendar starts at the current local time. The steps below move it back to the first
        // day of the month at 00:00:00.000, so a call on the 17th at 15:42 counts visits since the
        // 1st at midnight.
        val calendar = java.util.Calendar.getInstance()
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1)
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        return visitDao.getVisitsCountSince(calendar.timeInMillis)
    }
}
