/*
 * Kiosk check-out list. Every active visit from CheckOutViewModel is shown as a card under the
 * shared KioskHeader, or a message is shown when none remain. Choosing a card asks the view model
 * to close that visit, and once the view model reports success, a toast appears and the screen
 * returns to the start.
 */
package com.oblavo.recepflow.feature_kiosk.presentation

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.oblavo.recepflow.R
import com.oblavo.recepflow.feature_admin.presentation.VisitCard

@Composable
fun CheckOutScreen(onBackClick: () -> Unit) {
    val viewModel: CheckOutViewModel = hiltViewModel()
    // Visitors still inside, newest check-in first as the DAO orders them.
    val activeVisits by viewModel.activeVisits.collectAsState()
    val context = LocalContext.current
    // stringResource can only be called during composition, so the text is read here and captured
    // by the success callback below.
    val successText = stringResource(R.string.toast_checkout_success)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The arrow goes back to the start without checking anyone out
        KioskHeader(R.string.finish_visit_title, R.string.checkout_instructions, onBackClick)

        if (activeVisits.isEmpty()) {
            Text(stringResource(R.string.no_active_visits), fontSize = 20.sp, color = Color.Gray)
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keying by visitRecordId keeps each card tied to its own visit when the list
                // shrinks after a check-out.
                items(activeVisits, key = { it.visitRecordId }) { visit ->
                    VisitCard(visit) {
                        // The toast and the way back only follow a check-out that went through.
                        viewModel.processCheckOut(visit.visitRecordId) {
                            Toast.makeText(context, successText, Toast.LENGTH_SHORT).show()
                            onBackClick()
                        }
                    }
                }
            }
        }
    }
}
