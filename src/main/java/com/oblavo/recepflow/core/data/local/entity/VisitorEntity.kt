/*
 * Room table of visitors, whose ids visit records point to; idDocument is optional and defaults to
 * null.
 */
package com.oblavo.recepflow.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "visitors")
data class VisitorEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val firstName: String,
    val lastName: String,
    val company: String,
    val idDocument: String? = null,
)
