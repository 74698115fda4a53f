/*
 * Issues and checks 16-character license keys that mix the digits of a yyyyMMdd date with an
 * 8-character hex signature computed from that date plus a fixed salt. generateLicenseKeyToSell
 * spreads both across four dash-separated blocks. validateLicense reads the same character
 * positions back, recomputes the signature through generateSignature, and returns the date as
 * milliseconds only when the two signatures match.
 */
package com.oblavo.recepflow.core.utils

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

object LicenseManager {
    /**
     * The salt is appended to the date before hashing, so changing it stops every key issued
     * earlier from validating.
     */
    private const val SECRET_SALT = "SECRET_SALT_PLACEHOLDER"

    /**
     * Verifica la clave que escribe el usuario.
     * Convierte los dígitos mezclados de vuelta a la fecha YYYYMMDD y comprueba la firma.
     * Devuelve la fecha codificada en milisegundos, o null si la clave es inválida.
     */
    fun validateLicense(licenseInput: String): Long? {
        // Dashes and spaces are removed and letters uppercased, so a key typed in lowercase or
        // without separators still matches the uppercase signature.
        val cleanKey = licenseInput.replace("-", "").replace(" ", "").uppercase()
        // Any other length is rejected before indexing, which keeps every fixed position below in
        // range.
        if (cleanKey.length != 16) return null

        try {
            // 1. Extraemos la "Primera Mitad" (Representa los dígitos YYYYMMDD)
            val part1Date = "" + cleanKey[0] + cleanKey[4] + cleanKey[8] + cleanKey[12]
            val part2Date = "" + cleanKey[1] + cleanKey[5]
            val part3Date = "" + cleanKey[9] + cleanKey[13]
            // Positions 0, 4, 8 and 12 give the year, 1 and 5 the month, and 9 and 13 the day,
            // mirroring generateLicenseKeyToSell. For 2025-03-14 the key reads 20xx-03xx-21xx-54xx
            // and rebuilds to 20250314.
            val pureDate = part1Date + part2Date + part3Date

            // 2. Extraemos la "Segunda Mitad" (La Firma Recibida)
            val part1Sig = "" + cleanKey[2] + cleanKey[3]
            val part2Sig = "" + cleanKey[6] + cleanKey[7]
            val part3Sig = "" + cleanKey[10] + cleanKey[11]
            val part4Sig = "" + cleanKey[14] + cleanKey[15]
            // Positions 2-3, 6-7, 10-11 and 14-15 hold the eight signature characters in order.
            val receivedSig = part1Sig + part2Sig + part3Sig + part4Sig

            // 3. Calculamos la firma esperada
            val expectedSig = generateSignature(pureDate)

            // 4. Comparamos
            if (receivedSig == expectedSig) {
                // Parsing runs only after the signature matches. A non-numeric date throws and is
                // caught below, and a parsed date is midnight of that day in the default time
                // zone.
                val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(pureDate)
                return date?.time
            }
        } catch (e: Exception) {
            // Fallo en el formato de la clave introducida
        }
        // Reached on a signature mismatch or on any exception.
        return null
    }

    // Firma de 8 caracteres hexadecimales calculada sobre la fecha y la sal
    fun generateSignature(dateString: String): String {
        val data = (dateString + SECRET_SALT).toByteArray(Charsets.UTF_8)
        // Only the first 4 of the 32 digest bytes are kept, as 8 hex characters uppercased with
        // Locale.ROOT, so the result does not depend on the device locale.
        val hash = MessageDigest.getInstance("SHA-256").digest(data)

        // Cogemos 4 bytes, lo convertimos a Hexadecimal (8 caracteres) y lo forzamos a MAYÚSCULAS
        return hash.joinToString("") { "%02x".format(it) }.substring(0, 8).uppercase(Locale.ROOT)
    }

    /**
     * Genera la clave final con el formato 4-4-4-4 descomponiendo los dígitos de la fecha.
     */
    fun generateLicenseKeyToSell(year: String, month: String, day: String): String {
        // The year needs 4 characters and the month and day 2 each, such as "03" rather than "3".
        // Otherwise indexing fails, or the signed string differs from the 8-digit date that
        // validateLicense rebuilds.
        val fullDate = year + month + day
        val signature = generateSignature(fullDate)

        // Bloque 1 (4 carac): 1º dígito Año, 1º dígito Mes, y los 2 primeros chars de la firma
        val b1 = "" + year[0] + month[0] + signature[0] + signature[1]

        // Bloque 2 (4 carac): 2º dígito Año, 2º dígito Mes, y los siguientes 2 chars de la firma
        val b2 = "" + year[1] + month[1] + signature[2] + signature[3]

        // Bloque 3 (4 carac): 3º dígito Año, 1º dígito Día, y los siguientes 2 chars de la firma
        val b3 = "" + year[2] + day[0] + signature[4] + signature[5]

        // Bloque 4 (4 carac): 4º dígito Año, 2º dígito Día, y los últimos 2 chars de la firma
        val b4 = "" + year[3] + day[1] + signature[6] + signature[7]

        // Ensamblamos las 4 partes con guiones intermedios
        return "$b1-$b2-$b3-$b4"
    }
}
