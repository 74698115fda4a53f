package com.oblavo.recepflow.core.ui

import androidx.compose.ui.geometry.Offset

// Una estructura simple para guardar las líneas de nuestra firma
data class Line(val start: Offset, val end: Offset)
