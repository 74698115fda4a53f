package com.oblavo.recepflow.core.data.local.dao

// Veri Transfer Nesnesi
data class VisitHistoryDto(
    val visitRecordId: Int,
    val firstName: String,
    val lastName: String,
    val company: String,
    val hostName: String?,
    val checkInTime: Long,
    val checkOutTime: Long?
)
