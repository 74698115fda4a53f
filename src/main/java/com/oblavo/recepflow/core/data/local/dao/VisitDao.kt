/*
 * Declares the visit database operations: inserts and updates, Flow queries that re-emit when
 * their tables change, and bulk updates. A visit is open while check_out_time is NULL. Anonymizing
 * first flags old records, then wipes the visitors linked to them.
 */
package com.oblavo.recepflow.core.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.data.local.entity.VisitRecordEntity
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface VisitDao {
    @Insert
    suspend fun insertVisitor(visitor: VisitorEntity): Long

    @Insert
    suspend fun insertVisitRecord(visitRecord: VisitRecordEntity): Long

    /**
     * Overwrites any existing check-out time; an unknown id changes no row.
     */
    @Query("UPDATE visit_records SET check_out_time = :timeOut WHERE id = :visitRecordId")
    suspend fun markCheckOut(visitRecordId: Int, timeOut: Long)

    /**
     * The LEFT JOIN keeps visits whose host_id is NULL and gives them a null hostName. The newest
     * check-in comes first.
     */
    @Query("""
        SELECT v.first_name as firstName, 
               v.last_name as lastName, 
               v.company as company, 
               h.full_name as hostName, 
               r.check_in_time as checkInTime,
               r.id as visitRecordId
        FROM visit_records r
        INNER JOIN visitors v ON r.visitor_id = v.id
        LEFT JOIN hosts h ON r.host_id = h.id
        WHERE r.check_out_time IS NULL
        ORDER BY r.check_in_time DESC
    """)
    fun getActiveVisitsFlow(): Flow<List<ActiveVisitDto>>

    /**
     * Closes every open visit with the same time; for example, three open records all get
     * check_out_time = timeInMillis.
     */
    @Query("UPDATE visit_records SET check_out_time = :timeInMillis WHERE check_out_time IS NULL")
    suspend fun autoCheckoutAll(timeInMillis: Long)

    /**
     * There is no WHERE clause, so closed and open visits both appear, and open ones have a null
     * checkOutTime.
     */
    @Query("""
        SELECT v.first_name as firstName, 
               v.last_name as lastName, 
               v.company as company, 
               h.full_name as hostName, 
               r.check_in_time as checkInTime,
               r.check_out_time as checkOutTime,
               r.id as id
        FROM visit_records r
        INNER JOIN visitors v ON r.visitor_id = v.id
        LEFT JOIN hosts h ON r.host_id = h.id
        ORDER BY r.check_in_time DESC
    """)
    fun getVisitsHistory(): Flow<List<VisitHistoryDto>>

    /**
     * Counts inactive hosts as well.
     */
    @Query("SELECT COUNT(*) FROM hosts")
    suspend fun getHostCount(): Int

    @Query("SELECT * FROM hosts WHERE is_active = 1 ORDER BY full_name ASC")
    fun getActiveHosts(): Flow<List<HostEntity>>

    @Insert
    suspend fun insertHost(host: HostEntity): Long

    @Update
    suspend fun updateHost(host: HostEntity)

    /**
     * A soft delete: the row stays, so past visits still join to its name, but getActiveHosts no
     * longer lists it.
     */
    @Query("UPDATE hosts SET is_active = 0 WHERE id = :hostId")
    suspend fun deactivateHost(hostId: Int)

    /**
     * The lower bound is inclusive, so a check-in exactly at the given time counts.
     */
    @Query("SELECT COUNT(*) FROM visit_records WHERE check_in_time >= :startOfMonthMillis")
    suspend fun getVisitsCountSince(startOfMonthMillis: Long): Int

    /**
     * Open visits are never flagged, and a visit checked out exactly at the cutoff is not older
     * than it.
     */
    @Query("UPDATE visit_records SET is_anonymized = 1 WHERE check_out_time IS NOT NULL AND check_out_time < :thirtyDaysAgoMillis")
    suspend fun markOldVisitsAsAnonymized(thirtyDaysAgoMillis: Long)

    /**
     * Run this after markOldVisitsAsAnonymized. A visitor with any flagged record is wiped, even
     * if they also have newer visits.
     */
    @Query("""
        UPDATE visitors 
        SET first_name = 'DATO_ELIMINADO_PROTECCION_DATOS', 
            last_name = '', 
            id_document = NULL 
        WHERE id IN (SELECT visitor_id FROM visit_records WHERE is_anonymized = 1)
    """)
    suspend fun wipePersonalDataFromAnonymizedVisits()
}
