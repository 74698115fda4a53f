package com.oblavo.recepflow.feature_admin.presentation

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.oblavo.recepflow.R
import com.oblavo.recepflow.core.data.local.entity.HostEntity

@Composable
fun AdminHostsScreen() {
    val viewModel: AdminHostsViewModel = hiltViewModel()
    val hosts by viewModel.activeHosts.collectAsState()
    val form by viewModel.formState.collectAsState()
    // A form holding an id is editing that host; without one it adds a new host.
    val isEditing = form.id != null

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(R.string.host_management_title),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        Text(text = stringResource(R.string.host_management_desc), color = Color.Gray)
        Spacer(modifier = Modifier.height(16.dp))

        // --- FORMULARIO (alta o edición) ---
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(if (isEditing) R.string.editing_employee else R.string.add_new_employee),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedTextField(
                        value = form.fullName,
                        onValueChange = viewModel::onNameChanged,
                        label = fullNameLabel,
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                    OutlinedTextField(
                        value = form.department,
                        onValueChange = viewModel::onDepartmentChanged,
                        label = departmentLabel,
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The view model ignores a save with a blank name.
                    Button(onClick = viewModel::onSaveHost) {
                        Text(stringResource(if (isEditing) R.string.update_button else R.string.add_button))
                    }
                    if (isEditing) {
                        TextButton(onClick = viewModel::onClearForm, content = cancelButtonContent)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))

        // --- LISTA DE EMPLEADOS ACTIVOS ---
        Text(
            text = stringResource(R.string.active_employees_count, hosts.size),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(hosts, key = { it.id }) { host ->
                HostCard(
                    host = host,
                    onEdit = { viewModel.onEditClicked(host) },
                    onDeactivate = { viewModel.onDeactivateHost(host.id) }
                )
            }
        }
    }
}

/**
 * Shows one active host with buttons to load it into the form or to deactivate it.
 */
@Composable
private fun HostCard(host: HostEntity, onEdit: () -> Unit, onDeactivate: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = host.fullName, fontWeight = FontWeight.Bold)
                // A host saved without a department shows the placeholder text instead.
                Text(
                    text = host.department?.takeIf { it.isNotBlank() } ?: stringResource(R.string.no_department),
                    color = Color.Gray
                )
            }
            IconButton(onClick = onEdit, content = editIcon)
            IconButton(onClick = onDeactivate, content = deleteIcon)
        }
    }
}
