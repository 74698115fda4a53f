package com.oblavo.recepflow.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id 0, Room assigns a new key on insert.
 */
@Entity(tableName = "hosts")
data class HostEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val fullName: String,
    val department: String? = null,
    val isActive: Boolean = true,
)
