package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.oblavo.recepflow.R

@Composable
fun AdminSummaryScreen() {
    val viewModel: AdminSummaryViewModel = hiltViewModel()
    // Zeroed stats show until the history first arrives.
    val stats by viewModel.stats.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column {
            Text(
                text = stringResource(R.string.general_summary_title),
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
            Text(text = stringResource(R.string.general_summary_desc), color = Color.Gray)
        }

        // --- INDICADORES (dos filas de dos tarjetas) ---
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            KpiCard(stringResource(R.string.kpi_inside), stats.activeNow.toString(), Modifier.weight(1f))
            KpiCard(stringResource(R.string.kpi_visits_today), stats.visitsToday.toString(), Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            KpiCard(stringResource(R.string.kpi_total_history), stats.totalVisits.toString(), Modifier.weight(1f))
            KpiCard(stringResource(R.string.kpi_star_host), stats.busiestHost, Modifier.weight(1f))
        }
    }
}

/**
 * Draws one indicator: its label above and its value in large type.
 */
@Composable
private fun KpiCard(label: String, value: String, modifier: Modifier = Modifier) {
    Card(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            Text(text = label, color = Color.Gray)
            Text(
                text = value,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 32.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
