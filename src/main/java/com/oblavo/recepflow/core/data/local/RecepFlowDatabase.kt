/*
 * Declares the Room database over the host, visitor and visit-record entities at schema version 1,
 * and exposes one DAO for queries on them.
 */
package com.oblavo.recepflow.core.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

import com.oblavo.recepflow.core.data.local.dao.VisitDao
import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.data.local.entity.VisitRecordEntity
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity

@Database(
    entities = [HostEntity::class, VisitorEntity::class, VisitRecordEntity::class],
    version = 1,
    exportSchema = true
)
abstract class RecepFlowDatabase : RoomDatabase() {
    abstract val visitDao: VisitDao
}
