/*
 * Supplies the admin visit history and turns a list of history records into CSV text. The history
 * list is shared from the repository Flow into viewModelScope and starts empty. generateCsvString
 * does not read that state and formats whatever list it is given.
 */
package com.oblavo.recepflow.feature_admin.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblavo.recepflow.core.data.local.dao.VisitHistoryDto
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AdminHistoryViewModel @Inject constructor(
    repository: VisitRepository
) : ViewModel() {

    /**
     * Upstream collection keeps running for five seconds after the last subscriber leaves, then
     * stops until someone collects again.
     */
    val visitsHistory: StateFlow<List<VisitHistoryDto>> = repository.getVisitsHistory()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // Genera una cadena CSV con una fila por visita
    fun generateCsvString(visits: List<VisitHistoryDto>): String {
        val builder = StringBuilder("Visitante,Empresa,Anfitrion,Hora_Entrada,Hora_Salida\n")
        // Times are rendered in the default locale and time zone as day/month/year with a 24-hour
        // clock.
        val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        
        // An empty list yields only the header line.
        visits.forEach { visit ->
            val checkInStr = formatter.format(Date(visit.checkInTime))
            // A null checkOutTime is written as ACTIVA instead of a time, and a null hostName
            // becomes the fixed placeholder text.
            val checkOutStr = visit.checkOutTime?.let { formatter.format(Date(it)) } ?: "ACTIVA"
            val hostStr = visit.hostName ?: "Sin anfitrión"
            
            // Commas inside the text fields become spaces, so a company "Foo, Inc" is written as
            // "Foo  Inc" and every row keeps five comma-separated fields.
            builder.append("${visit.firstName} ${visit.lastName}".replace(",", " ")).append(",")
            builder.append(visit.company.replace(",", " ")).append(",") // Prevenir colisión con separador de columnas
            builder.append(hostStr.replace(",", " ")).append(",")
            builder.append(checkInStr).append(",")
            builder.append(checkOutStr).append("\n")
        }
        return builder.toString()
    }
}
