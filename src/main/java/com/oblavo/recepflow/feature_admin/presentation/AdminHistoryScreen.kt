package com.oblavo.recepflow.feature_admin.presentation

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.oblavo.recepflow.R
import com.oblavo.recepflow.core.data.local.dao.VisitHistoryDto
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun AdminHistoryScreen() {
    val viewModel: AdminHistoryViewModel = hiltViewModel()
    val visits by viewModel.visitsHistory.collectAsState()
    val context = LocalContext.current
    // Same day and time format as the exported CSV, e.g. 03/03/2024 14:05.
    val dateFormat = remember { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.visit_history_title),
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold
                )
                Text(text = stringResource(R.string.visit_history_desc), color = Color.Gray)
            }
            Button(
                onClick = { exportHistory(context, visits, viewModel) },
                content = exportButtonContent
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // --- TABLA ---
        HistoryRow(
            cells = listOf(
                stringResource(R.string.table_visitor),
                stringResource(R.string.table_company),
                stringResource(R.string.table_host),
                stringResource(R.string.table_entry),
                stringResource(R.string.table_exit)
            ),
            isHeader = true
        )
        HorizontalDivider()
        val notSpecified = stringResource(R.string.not_specified)
        val statusActive = stringResource(R.string.status_active)
        LazyColumn {
            items(visits, key = { it.visitRecordId }) { visit ->
                // An open visit has no check-out time yet and is marked as active instead.
                HistoryRow(
                    cells = listOf(
                        "${visit.firstName} ${visit.lastName}",
                        visit.company,
                        visit.hostName ?: notSpecified,
                        dateFormat.format(Date(visit.checkInTime)),
                        visit.checkOutTime?.let { dateFormat.format(Date(it)) } ?: statusActive
                    ),
                    isHeader = false
                )
                HorizontalDivider(color = Color.LightGray.copy(alpha = 0.5f))
            }
        }
    }
}

/**
 * Draws one table row with five equal-width columns; the header row is bold.
 */
@Composable
private fun HistoryRow(cells: List<String>, isHeader: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
    ) {
        cells.forEach { cell ->
            Text(
                text = cell,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
                fontWeight = if (isHeader) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

/**
 * Writes the history as CSV to the app cache and offers it to other apps through the share sheet.
 * The file is shared through the FileProvider, so the receiving app only gets read access to it.
 */
private fun exportHistory(context: Context, visits: List<VisitHistoryDto>, viewModel: AdminHistoryViewModel) {
    if (visits.isEmpty()) {
        Toast.makeText(context, context.getString(R.string.toast_no_data_export), Toast.LENGTH_SHORT).show()
        return
    }
    try {
        // Each export overwrites the previous file of the same name.
        val file = File(context.cacheDir, context.getString(R.string.export_file_name))
        file.writeText(viewModel.generateCsvString(visits))
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/csv")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.export_subject))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.export_chooser_title)))
    } catch (e: Exception) {
        // Covers a failed write as well as no app being able to receive the file.
        Toast.makeText(context, context.getString(R.string.toast_export_error), Toast.LENGTH_SHORT).show()
    }
}
