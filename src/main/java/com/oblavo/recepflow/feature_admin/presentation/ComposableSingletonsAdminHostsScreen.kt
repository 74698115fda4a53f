/*
 * Provides the icon and text slots for the hosts screen as reusable top-level composable lambdas.
 * Icon tints are read from MaterialTheme.colorScheme when the lambda is composed, so they follow
 * whichever theme encloses the call site, and label text comes from string resources.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.oblavo.recepflow.R

/**
 * ComposableSingletons para [AdminHostsScreen].
 */

internal val editIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = "Editar",
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * The theme's error color marks this as the destructive action, unlike the primary-tinted edit
 * icon.
 */
internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Dar de baja",
        tint = MaterialTheme.colorScheme.error
    )
}

internal val fullNameLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.full_name_label))
}

internal val departmentLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.department_label))
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel_button))
}
