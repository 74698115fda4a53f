package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.oblavo.recepflow.R
import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminDashboardScreen(onBackClick: () -> Unit) {
    // The panel has its own back stack, so each section is a route and Back walks the sections
    // before it leaves the panel.
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.admin_panel_title)) },
                // The arrow icon is tinted white, so the bar uses the primary color behind it.
                navigationIcon = { IconButton(onClick = onBackClick, content = backArrowIcon) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // --- MENÚ LATERAL DE SECCIONES ---
            NavigationRail {
                AdminSection.entries.forEach { section ->
                    NavigationRailItem(
                        selected = currentRoute == section.route,
                        onClick = {
                            // Only the start section stays below the chosen one, and tapping the
                            // current section again does not stack a copy of it.
                            navController.navigate(section.route) {
                                popUpTo(AdminSection.Dashboard.route)
                                launchSingleTop = true
                            }
                        },
                        // The label below already names the section for screen readers.
                        icon = { Icon(section.icon, contentDescription = null) },
                        label = { Text(stringResource(section.titleRes)) }
                    )
                }
            }

            // --- CONTENIDO DE LA SECCIÓN ---
            NavHost(
                navController = navController,
                startDestination = AdminSection.Dashboard.route,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                composable(AdminSection.Dashboard.route, content = adminSummaryRoute)
                composable(AdminSection.ActiveVisits.route) { ActiveVisitsContent() }
                composable(AdminSection.History.route, content = adminHistoryRoute)
                composable(AdminSection.Hosts.route, content = adminHostsRoute)
                composable(AdminSection.Settings.route, content = settingsRoute)
            }
        }
    }
}

/**
 * Lists the visits still open, newest check-in first, each with its own check-out button.
 */
@Composable
private fun ActiveVisitsContent() {
    val viewModel: AdminDashboardViewModel = hiltViewModel()
    val visits by viewModel.activeVisits.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(R.string.current_occupancy_title),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.total_people_building, visits.size),
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(R.string.people_still_inside),
            style = MaterialTheme.typography.labelMedium,
            color = Color.Gray
        )
        Spacer(modifier = Modifier.height(16.dp))

        if (visits.isEmpty()) {
            Text(stringResource(R.string.no_active_visits), color = Color.Gray)
        } else {
            // One content instance per list, so the rows reuse their check-out handlers until the
            // list or the view model changes.
            val itemContent = remember(visits, viewModel) { ActiveVisitItemContent(visits, viewModel) }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keyed on the visit record id, so a checked-out row leaves without the others
                // being rebuilt.
                items(
                    count = visits.size,
                    key = ActiveVisitKeyLookup({ it.visitRecordId }, visits),
                    contentType = ActiveVisitContentTypeLookup(NullContentType, visits)
                ) { index ->
                    itemContent(this, index)
                }
            }
        }
    }
}

@Composable
internal fun VisitCard(visit: ActiveVisitDto, onCheckOut: () -> Unit) {
    // The check-in time shows as hours and minutes in the device time zone, e.g. 09:05.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "${visit.firstName} ${visit.lastName}",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(text = visit.company, color = Color.Gray)
                // A visit without a host still shows the line, with the "not specified" text.
                Text(
                    text = stringResource(
                        R.string.host_name_display,
                        visit.hostName ?: stringResource(R.string.not_specified)
                    )
                )
                Text(
                    text = stringResource(R.string.entry_time, timeFormat.format(Date(visit.checkInTime))),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Button(onClick = onCheckOut, content = exitButtonContent)
        }
    }
}
