package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.oblavo.recepflow.R

/**
 * ComposableSingletons para [AdminHistoryScreen].
 */

internal val exportButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = "Exportar"
    )
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.export_excel_button))
}
