/*
 * Room table of visits, each tying one visitor to an optional host, with check-in and check-out
 * timestamps and a signature path.
 */
package com.oblavo.recepflow.core.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "visit_records",
    foreignKeys = [
        // Ziyaretçi silinirse, geçmişini de sil (Cascade)
        ForeignKey(
            entity = VisitorEntity::class,
            parentColumns = ["id"],
            childColumns = ["visitorId"],
            onDelete = ForeignKey.CASCADE
        ),
        // Görüşülen kişi (Host) silinirse, referansı temizle (SetNull)
        ForeignKey(
            entity = HostEntity::class,
            parentColumns = ["id"],
            childColumns = ["hostId"],
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
/**
 * A null checkOutTime marks a visit not yet checked out; hostId must stay nullable so the host
 * SET_NULL rule can clear it.
 */
data class VisitRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val visitorId: Int,
    val hostId: Int?,
    val checkInTime: Long,
    val checkOutTime: Long? = null,
    val signaturePath: String,
    val isAnonymized: Boolean = false,
)
