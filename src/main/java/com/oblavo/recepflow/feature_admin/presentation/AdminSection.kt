/*
 * Defines the five admin screens. Each one pairs a navigation route string with a string resource
 * for its title and a Material icon.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector
import com.oblavo.recepflow.R

enum class AdminSection(val route: String, @StringRes val titleRes: Int, val icon: ImageVector) {
    /**
     * Declaration order sets each entry's ordinal, so reordering these changes the order of
     * entries.
     */
    Dashboard("admin_dashboard", R.string.admin_dashboard, Icons.Default.Home),
    ActiveVisits("admin_active_visits", R.string.admin_active_visits, Icons.Default.DateRange),
    History("admin_history", R.string.admin_history, Icons.Default.List),
    Hosts("admin_hosts", R.string.admin_hosts, Icons.Default.Person),
    Settings("admin_settings", R.string.admin_settings, Icons.Default.Settings)
}
