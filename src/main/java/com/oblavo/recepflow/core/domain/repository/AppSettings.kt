package com.oblavo.recepflow.core.domain.repository

// Estructura limpia para consumir en toda la app
data class AppSettings(
    val companyName: String,
    val logoUri: String?, // Guardaremos la ruta del archivo de la imagen
    val primaryColorHex: String, // Ej: "#FF0000"
    val secondaryColorHex: String,
    val adminPin: String,
    val installDate: Long = 0L,
    val licenseExpiryDate: Long = 0L
)
