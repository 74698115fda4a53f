/*
 * One open visit row; hostName is null when the visit has no host.
 */
package com.oblavo.recepflow.core.data.local.dao

data class ActiveVisitDto(
    val firstName: String,
    val lastName: String,
    val company: String,
    val hostName: String?,
    val checkInTime: Long,
    val visitRecordId: Int
)
