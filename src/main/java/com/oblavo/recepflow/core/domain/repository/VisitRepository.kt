/*
 * Declares the contract for hosts and visits: host edits, check-in and check-out, monthly counts,
 * time-cutoff maintenance calls, and flows of active hosts, active visits and visit history for
 * observers.
 */
package com.oblavo.recepflow.core.domain.repository

import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto
import com.oblavo.recepflow.core.data.local.dao.VisitHistoryDto
import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity
import kotlinx.coroutines.flow.Flow

interface VisitRepository {
    fun getActiveHosts(): Flow<List<HostEntity>>
    suspend fun insertHost(host: HostEntity): Long
    suspend fun updateHost(host: HostEntity)
    suspend fun deactivateHost(hostId: Int)
    /**
     * The host id is nullable, so a check-in can be recorded without a host.
     */
    suspend fun registerNewCheckIn(visitor: VisitorEntity, hostId: Int?, signaturePath: String)

    suspend fun processCheckOut(visitRecordId: Int)
    suspend fun insertDummyHostsIfEmpty()

    suspend fun autoCheckoutAll(timeInMillis: Long)

    fun getActiveVisits(): Flow<List<ActiveVisitDto>>

    suspend fun getVisitsCountThisMonth(): Int

    /**
     * The caller computes the cutoff in milliseconds.
     */
    suspend fun processAnonymization(thirtyDaysAgoMillis: Long)

    fun getVisitsHistory(): Flow<List<VisitHistoryDto>>
}
