/*
 * Holds composable lambdas as top-level values, so each instance is built once and can be passed
 * as a slot wherever the admin dashboard needs it. Lambdas with an AnimatedContentScope receiver
 * and a NavBackStackEntry parameter match the content type of a Navigation Compose destination.
 * The RowScope ones match a Material 3 button's content slot, and the plain ones fit any
 * no-argument slot such as a label. Visible text is read through stringResource at composition, so
 * it follows the current locale, while icon descriptions are fixed literals.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry

import com.oblavo.recepflow.R

/**
 * ComposableSingletons para [AdminDashboardScreen].
 */

internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Volver al Kiosco",
        tint = Color.White
    )
}

/**
 * The back stack entry is ignored, so no route arguments reach the summary screen; the same holds
 * for the other route lambdas below.
 */
internal val adminSummaryRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AdminSummaryScreen()
}

internal val adminHistoryRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AdminHistoryScreen()
}

internal val adminHostsRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AdminHostsScreen()
}

internal val settingsRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    SettingsContent()
}

/**
 * Icon, an 8 dp gap and the label are laid out left to right by the row that receives this lambda.
 */
internal val exitButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ExitToApp,
        contentDescription = "Dar salida"
    )
    Spacer(Modifier.width(8.dp))
    Text(text = stringResource(id = R.string.checkout_button))
}

internal val companyNameLabel: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.company_name_label))
}

internal val saveNameButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.save_name_button))
}

internal val customColorHint: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.custom_color_hint))
}

internal val applyButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.apply_button))
}

internal val pinAccessLabel: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.pin_access_label))
}

internal val saveNewPinButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.save_new_pin))
}

internal val licenseCodeHint: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.license_code_hint))
}

internal val validateButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.validate_button))
}

/**
 * The null description lets accessibility services announce only the button's text instead of
 * repeating it.
 */
internal val closeAppButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ExitToApp,
        contentDescription = null
    )
    Spacer(Modifier.width(8.dp))
    Text(text = stringResource(id = R.string.close_app_button))
}
