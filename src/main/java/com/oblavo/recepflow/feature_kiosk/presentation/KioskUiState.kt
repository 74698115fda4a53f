/*
 * Holds the kiosk form's state as one immutable value, whose defaults describe an empty form with
 * no host, error or submission.
 */
package com.oblavo.recepflow.feature_kiosk.presentation

import com.oblavo.recepflow.core.data.local.entity.HostEntity

data class KioskUiState(
    val firstName: String = "",
    val lastName: String = "",
    val company: String = "",
    val hostId: Int? = null,
    val hostQuery: String = "",
    val hosts: List<HostEntity> = emptyList(),
    val signaturePath: String = "",
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false
)
