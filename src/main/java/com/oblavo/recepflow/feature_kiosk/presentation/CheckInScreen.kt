/*
 * Runs the kiosk check-in form for one visitor. Form state, the trial limit and the company name
 * come from KioskViewModel's flows, and every edit goes back through its handlers. Only one thing
 * is shown at a time, checked in this order: the limit dialog, the success page, then the form. On
 * submit, the strokes held by the view model are drawn into a PNG by saveSignature, that path is
 * handed to the view model, and only then is the check-in sent. KioskHeader is shared with the
 * check-out screen.
 */
package com.oblavo.recepflow.feature_kiosk.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.oblavo.recepflow.R
import com.oblavo.recepflow.core.ui.Line
import com.oblavo.recepflow.core.ui.SignaturePad
import java.io.File

// The pad and the saved image use the same stroke, so the file looks like what the visitor drew.
private const val SIGNATURE_STROKE_WIDTH = 8f

/**
 * Each recomposition reads the latest values of the view model's flows. onBackClick serves the
 * limit dialog and the back arrow directly, but after a success it runs only once resetState has
 * run.
 */
@Composable
fun CheckInScreen(onBackClick: () -> Unit) {
    val viewModel: KioskViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    val isLimitReached by viewModel.isLimitReached.collectAsState()
    val companyName by viewModel.companyName.collectAsState()

    // Without a licence and past the trial, the dialog replaces the whole form.
    if (isLimitReached) {
        // onDismissRequest also calls onBackClick, so tapping outside the dialog or pressing
        // system back leaves the screen instead of revealing an empty form.
        AlertDialog(
            onDismissRequest = onBackClick,
            confirmButton = {
                TextButton(onClick = onBackClick) { Text(stringResource(R.string.exit_button)) }
            },
            title = { Text(stringResource(R.string.limit_reached_title)) },
            text = { Text(stringResource(R.string.limit_reached_desc)) }
        )
        // Returning here means no field or signature pad is composed while the limit holds.
        return
    }

    if (state.isSuccess) {
        CheckInSuccess(onBackClick = {
            // Clears the form and the strokes before leaving, so nothing is left for the next visitor.
            viewModel.resetState()
            onBackClick()
        })
        // The early return takes the form out of composition. When the form comes back, padSize is
        // remembered afresh and starts at IntSize.Zero until the pad is laid out again.
        return
    }

    val context = LocalContext.current
    // The pad's size in pixels, so the saved image matches the drawn coordinates.
    var padSize by remember { mutableStateOf(IntSize.Zero) }

    // Padding comes after verticalScroll, so the 24 dp margin belongs to the scrolled content and
    // moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        KioskHeader(R.string.visit_registration_title, R.string.visit_registration_desc, onBackClick)

        // --- PASO 1: DATOS PERSONALES ---
        SectionTitle(stringResource(R.string.step_1_personal_data))
        // Each field shows the view model's value and passes every keystroke to its handler, so
        // the text changes only when the state does.
        OutlinedTextField(
            value = state.firstName,
            onValueChange = viewModel::onFirstNameChanged,
            label = { Text(stringResource(R.string.name_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = state.lastName,
            onValueChange = viewModel::onLastNameChanged,
            label = { Text(stringResource(R.string.last_name_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = state.company,
            onValueChange = viewModel::onCompanyChanged,
            label = { Text(stringResource(R.string.company_origin_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Typing searches the active hosts; picking one sets hostId and hides the matches.
        OutlinedTextField(
            value = state.hostQuery,
            onValueChange = viewModel::onHostQueryChanged,
            label = { Text(stringResource(R.string.who_are_you_visiting)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Matches appear only while no host is chosen and the query has text, so a blank query
        // lists no hosts at all.
        if (state.hostId == null && state.hostQuery.isNotBlank()) {
            // Filtering runs on every recomposition against the loaded hosts, ignoring case. For
            // example, a query of "AN" matches any full name containing "an" anywhere, and a query
            // with no match shows no rows.
            state.hosts
                .filter { it.fullName.contains(state.hostQuery, ignoreCase = true) }
                .forEach { host ->
                    Text(
                        text = host.fullName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.onHostSelected(host) }
                            .padding(12.dp),
                        fontSize = 18.sp
                    )
                }
        }

        // --- PASO 2: AUTORIZACIÓN ---
        SectionTitle(stringResource(R.string.step_2_authorization))
        // The company name is the format argument of the consent text, so the text follows the
        // stored settings.
        Text(stringResource(R.string.lopd_text, companyName), fontSize = 14.sp, color = Color.Gray)
        Text(stringResource(R.string.sign_below))
        // The strokes live in the view model's signatureLines rather than in this composable, so
        // clearing, saving and resetState all act on the same list.
        SignaturePad(
            lines = viewModel.signatureLines,
            strokeWidth = SIGNATURE_STROKE_WIDTH,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .onSizeChanged { padSize = it }
        )
        // Clearing empties only the shared list; a PNG already written by an earlier press stays
        // in storage.
        TextButton(onClick = { viewModel.signatureLines.clear() }) {
            Text(stringResource(R.string.clear_signature))
        }

        // The view model's message, e.g. when a name is blank.
        state.errorMessage?.let {
            Text(it, color = MaterialTheme.colorScheme.error)
        }

        // onSignatureCaptured has to run before submitCheckIn so the submission carries this
        // press's path. When there are strokes, every press writes a new file, because the name
        // holds the current milliseconds. While isSubmitting is true the button is disabled, so a
        // second tap cannot send the form again.
        Button(
            onClick = {
                // An empty pad saves no image and sends a blank path, also after an earlier try.
                val lines = viewModel.signatureLines
                viewModel.onSignatureCaptured(if (lines.isEmpty()) "" else saveSignature(context, lines, padSize))
                viewModel.submitCheckIn()
            },
            enabled = !state.isSubmitting,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
        ) {
            Text(stringResource(R.string.check_in_button), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Title of a kiosk screen with a back arrow to the start, and its description below.
 */
@Composable
internal fun KioskHeader(@StringRes titleRes: Int, @StringRes descriptionRes: Int, onBackClick: () -> Unit) {
    // The description is a separate Text after the Row, so it sits below the title only inside a
    // vertical parent, as in both kiosk screens.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back_to_home_button)
            )
        }
        Text(
            text = stringResource(titleRes),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
    Text(stringResource(descriptionRes), color = Color.Gray)
}

/**
 * The 8 dp top padding adds to the parent's 12 dp spacing, which sets each step apart from the
 * fields above it.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text = text,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 8.dp)
    )
}

/**
 * Shown after a successful registration until the visitor goes back to the start.
 */
@Composable
private fun CheckInSuccess(onBackClick: () -> Unit) {
    // Centres the icon, title, message and button on the whole screen. The button runs the
    // reset-and-leave lambda passed in by CheckInScreen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no content description, accessibility services skip the icon and read the title
        // that follows.
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            text = stringResource(R.string.registration_completed_title),
            fontSize = 32.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.pickup_visitor_card),
            modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
            color = Color.Gray,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
        Button(onClick = onBackClick) {
            Text(stringResource(R.string.back_to_home_button), fontSize = 20.sp)
        }
    }
}

/**
 * Draws the strokes in black on a white image of the pad's size and saves it as a PNG in the
 * app's own storage; returns the file's absolute path.
 */
private fun saveSignature(context: Context, lines: List<Line>, size: IntSize): String {
    // createBitmap rejects a width or height of zero, so each side is raised to at least 1 pixel;
    // for example, IntSize.Zero yields a 1×1 image.
    val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)
    // A new ARGB_8888 bitmap starts fully transparent, so this fill gives the PNG an opaque white
    // background.
    canvas.drawColor(android.graphics.Color.WHITE)
    val paint = Paint().apply {
        color = android.graphics.Color.BLACK
        strokeWidth = SIGNATURE_STROKE_WIDTH
        // Round caps end each short segment in a half-circle, so consecutive segments meet without
        // gaps at their joints.
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }
    // Each Line is one segment in the pad's pixel coordinates and is drawn without scaling, which
    // is why the bitmap takes the pad's size.
    lines.forEach { canvas.drawLine(it.start.x, it.start.y, it.end.x, it.end.y, paint) }

    // mkdirs creates the signatures folder on first use and does nothing when it already exists.
    val dir = File(context.filesDir, "signatures").apply { mkdirs() }
    val file = File(dir, "signature_${System.currentTimeMillis()}.png")
    // use closes the stream even if compress throws. PNG is lossless, so the quality value of 100
    // has no effect.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // recycle releases the pixel memory at once; the bitmap is not touched after this.
    bitmap.recycle()
    return file.absolutePath
}
