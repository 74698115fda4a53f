/*
 * Host form fields, starting blank with a null id.
 */
package com.oblavo.recepflow.feature_admin.presentation

data class HostFormState(
    val id: Int? = null,
    val fullName: String = "",
    val department: String = ""
)
