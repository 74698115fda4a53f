/*
 * Builds a light Material colour scheme with only primary, secondary and tertiary set, leaving
 * every other role at the lightColorScheme defaults, and wraps content in MaterialTheme with it.
 */
package com.oblavo.recepflow.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF6650A4),
    secondary = Color(0xFF625B71),
    tertiary = Color(0xFF7D5260)
)

/**
 * Base theme of the kiosk; MainActivity lays the saved corporate colours over it.
 */
@Composable
fun RecepflowTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColorScheme, content = content)
}
