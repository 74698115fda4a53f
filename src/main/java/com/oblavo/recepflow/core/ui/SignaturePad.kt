/*
 * Captures a freehand signature as straight segments. Each drag event appends a segment from the
 * previous pointer position to the current one into the caller's list, and the canvas draws every
 * stored segment. The pad only appends, so clearing or reading the signature happens outside.
 */
package com.oblavo.recepflow.core.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * All segments share one color and stroke width, applied at draw time, so changing either restyles
 * the whole signature.
 */
@Composable
fun SignaturePad(
    lines: MutableList<Line>,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    strokeWidth: Float = 8f
) {
    // Set on drag start so the first move has an anchor, and reset on drag end so a new stroke
    // never joins the previous one.
    var lastPosition by remember { mutableStateOf<Offset?>(null) }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(2.dp, Color.LightGray, RoundedCornerShape(8.dp))
            .background(Color.White)
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = { position -> lastPosition = position },
                        onDragEnd = { lastPosition = null },
                        onDrag = { change, _ ->
                            val currentPos = change.position
                            // Each drag step adds a segment from the previous point to the current one
                            lastPosition?.let { last ->
                                lines.add(Line(last, currentPos))
                                // Advancing the anchor chains the segments: points A, B, C give
                                // A–B, then B–C.
                                lastPosition = currentPos
                            }
                        }
                    )
                }
        ) {
            // An empty list leaves only the white background.
            lines.forEach { line ->
                drawLine(
                    color = color,
                    start = line.start,
                    end = line.end,
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round
                )
            }
        }
    }
}
