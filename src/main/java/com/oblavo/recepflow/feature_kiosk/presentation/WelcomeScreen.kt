/*
 * Draws the kiosk's start screen from the settings flow of WelcomeViewModel. The screen shows a
 * logo or a fallback icon, a welcome title, two large buttons that call the check-in and check-out
 * callbacks, and a row of language chips. A long press on the title opens a PIN dialog whose state
 * lives in three remembered variables, and only a PIN equal to settings.adminPin closes it and
 * calls onNavigateToAdmin. The orientation read from the current configuration picks the sizes and
 * decides whether the buttons sit side by side or stacked; both layouts share KioskButton.
 * LanguageChip changes the app locale directly through AppCompatDelegate, without going through
 * the view model.
 */
package com.oblavo.recepflow.feature_kiosk.presentation

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.rounded.Build
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.LocaleListCompat
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.oblavo.recepflow.R
import com.oblavo.recepflow.core.domain.repository.AppSettings

/**
 * Navigation is left to the caller through three callbacks, and the screen only decides when to
 * call them. Hilt supplies the view model by default, so a caller can pass its own instance
 * instead.
 */
@Composable
fun WelcomeScreen(
    onNavigateToCheckIn: () -> Unit,
    onNavigateToCheckOut: () -> Unit,
    onNavigateToAdmin: () -> Unit,
    model: WelcomeViewModel = hiltViewModel()
) {
    // Previene que se cierre la app al pulsar Atrás (hardware o gesto)
    BackHandler(enabled = true) { }

    // Detecta si la pantalla está en modo horizontal
    val configuration = LocalConfiguration.current
    // Read through LocalConfiguration, so rotating the device recomposes the screen with the new
    // value. Every size and layout choice below switches on this flag.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Resolved in the current locale, so the title shows the loading text until the view model's
    // flow delivers real settings.
    val defaultTitle = stringResource(R.string.loading)
    // The positional arguments follow the AppSettings constructor order. This object is what
    // settings holds until the flow's first emission, so the logo branch and the PIN check read it
    // during that window.
    val settingsInit = AppSettings(defaultTitle, null, "", "", "1234", 0, 0)
    // collectAsState recomposes the screen on each new AppSettings, so a changed company name,
    // logo or PIN takes effect without leaving the screen.
    val settings by model.appSettings.collectAsState(initial = settingsInit)

    // The three dialog values are remembered, so they survive recomposition. They are lost when
    // the activity is recreated, for example after a language change.
    var showPinDialog by remember { mutableStateOf(false) }
    var pin by remember { mutableStateOf("") }
    var pinError by remember { mutableStateOf(false) }

    // Shown only after the long press on the title sets showPinDialog. Tapping outside the dialog
    // calls onDismissRequest, which also clears the typed PIN and the error flag.
    if (showPinDialog) {
        AlertDialog(
            onDismissRequest = { 
                showPinDialog = false
                pin = ""
                pinError = false
            },
            confirmButton = {
                TextButton(onClick = {
                    if (pin == settings.adminPin) {
                        // On a match the dialog closes and the typed PIN is cleared before
                        // navigating, so the next long press opens an empty field.
                        showPinDialog = false
                        pin = ""
                        onNavigateToAdmin()
                    } else {
                        // A wrong PIN keeps the dialog open with the typed digits in place, and
                        // the error stays visible until the next edit of the field.
                        pinError = true
                    }
                }) { Text(stringResource(R.string.enter_button)) }
            },
            dismissButton = {
                TextButton(onClick = { showPinDialog = false }) { Text(stringResource(R.string.cancel_button)) }
            },
            title = { Text(stringResource(R.string.restricted_access_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.enter_admin_pin))
                    Spacer(modifier = Modifier.height(8.dp))
                    // onValueChange drops any edit that would make the text longer than four
                    // characters but still clears pinError. For example, typing a fifth digit
                    // after 9876 leaves 9876 in the field and hides the error message.
                    OutlinedTextField(
                        value = pin,
                        onValueChange = { 
                            if (it.length <= 4) pin = it
                            pinError = false
                        },
                        isError = pinError,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true
                    )
                    // Appears only after a failed confirm and disappears on the next keystroke,
                    // because onValueChange resets pinError.
                    if (pinError) {
                        Text(stringResource(R.string.incorrect_pin), color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                    }
                }
            }
        )
    }

    // The Box layers the centred content and the bottom language row. In landscape the buttons
    // share a row at 80% width split evenly by weight: a 1000 dp screen gives 800 dp, minus 32 dp
    // of spacing, so each button is 384 dp. In portrait they stack at 90% width.
    Box(modifier = Modifier.fillMaxSize()) {
        // --- CONTENIDO PRINCIPAL ---
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icono o Logo de la Empresa
            if (settings.logoUri != null) {
                // Coil loads logoUri asynchronously. The image is larger in landscape, 120 against
                // 90 dp, and its bottom padding is taken inside that size.
                AsyncImage(
                    model = settings.logoUri,
                    contentDescription = "Logo Empresa",
                    modifier = Modifier
                        .size(if (isLandscape) 120.dp else 90.dp)
                        .padding(bottom = 16.dp)
                )
            } else {
                // Icono Decorativo Grande por defecto
                Icon(
                    imageVector = Icons.Rounded.Build,
                    contentDescription = "Logo Empresa",
                    modifier = Modifier
                        .size(if (isLandscape) 72.dp else 56.dp)
                        .padding(bottom = 16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            // Títulos de Bienvenida
            // Una pulsación larga sobre el título abre el diálogo del PIN de administrador
            Text(
                text = stringResource(R.string.welcome_to_company, settings.companyName),
                modifier = Modifier.pointerInput(Unit) {
                    // pointerInput keyed on Unit keeps one gesture detector across recompositions.
                    // This still works because showPinDialog is delegated to the same remembered
                    // state. Ordinary taps on the title do nothing; only a long press opens the
                    // dialog.
                    detectTapGestures(
                        onLongPress = {
                            showPinDialog = true
                        }
                    )
                },
                color = MaterialTheme.colorScheme.primary,
                fontSize = if (isLandscape) 48.sp else 36.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = if (isLandscape) 56.sp else 44.sp
            )
            // The bottom padding separates the prompt from the buttons and is larger in landscape,
            // 64 against 48 dp.
            Text(
                text = stringResource(R.string.what_do_you_want_to_do),
                modifier = Modifier.padding(
                    top = 16.dp,
                    bottom = if (isLandscape) 64.dp else 48.dp
                ),
                color = Color.Gray,
                fontSize = if (isLandscape) 24.sp else 20.sp,
                textAlign = TextAlign.Center
            )

            // --- BOTONES DE ACCIÓN HORIZONTALES O APILADOS ---
            if (isLandscape) {
                // HORIZONTAL
                Row(
                    modifier = Modifier.fillMaxWidth(0.8f),
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Botón Check-In Horizontal
                    KioskButton(
                        text = stringResource(R.string.check_in_button),
                        icon = Icons.Default.Create,
                        color = MaterialTheme.colorScheme.primary,
                        onClick = onNavigateToCheckIn,
                        modifier = Modifier.weight(1f)
                    )
                    // Botón Check-Out Horizontal
                    KioskButton(
                        text = stringResource(R.string.check_out_button),
                        icon = Icons.Default.ExitToApp,
                        color = MaterialTheme.colorScheme.secondary,
                        onClick = onNavigateToCheckOut,
                        modifier = Modifier.weight(1f)
                    )
                }
            } else {
                // VERTICAL
                Column(
                    modifier = Modifier.fillMaxWidth(0.9f),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Botón Check-In Vertical
                    KioskButton(
                        text = stringResource(R.string.check_in_button),
                        icon = Icons.Default.Create,
                        color = MaterialTheme.colorScheme.primary,
                        onClick = onNavigateToCheckIn,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Botón Check-Out Vertical
                    KioskButton(
                        text = stringResource(R.string.check_out_button),
                        icon = Icons.Default.ExitToApp,
                        color = MaterialTheme.colorScheme.secondary,
                        onClick = onNavigateToCheckOut,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }

        // SELECTOR DE IDIOMA MANUAL
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each chip passes a single language tag, and the labels are fixed text that is not
            // translated.
            LanguageChip(label = "ES", languageCode = "es")
            LanguageChip(label = "CAT", languageCode = "ca")
            LanguageChip(label = "EU", languageCode = "eu")
            LanguageChip(label = "GL", languageCode = "gl")
            LanguageChip(label = "EN", languageCode = "en")
            LanguageChip(label = "FR", languageCode = "fr")
            LanguageChip(label = "PT", languageCode = "pt")
        }
    }
}

/**
 * Stateless: it neither reads nor marks the current locale, so every chip looks the same whichever
 * language is active.
 */
@Composable
fun LanguageChip(label: String, languageCode: String) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(Color.LightGray.copy(alpha = 0.2f))
            .clickable {
                // setApplicationLocales replaces the app-wide locale list with this one tag.
                // AppCompat then recreates running activities, which makes stringResource calls
                // resolve in the new language and resets state held only in remember.
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(languageCode)
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = Color.DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Shared by both orientations. The caller's modifier supplies the width, as a weight in a row or
 * as full width in a column, and the fixed 110 dp height is appended after it.
 */
@Composable
fun KioskButton(
    text: String,
    icon: ImageVector,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(110.dp),
        shape = MaterialTheme.shapes.extraLarge, // Bordes muy redondeados
        colors = ButtonDefaults.buttonColors(containerColor = color)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // contentDescription is null because the Text below already names the action. The 8 dp
            // bottom padding sits inside the 32 dp size, leaving 24 dp of height for the glyph.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(bottom = 8.dp)
            )
            Text(
                text = text,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
