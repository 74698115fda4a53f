/*
 * Robolectric UI tests that drive MainActivity through the admin panel. Data is seeded straight
 * through the visit repository. The panel is opened from the welcome screen with a long press and
 * a code. Each test then checks what the panel shows against the database, read through query or
 * the repository. The tests cover section navigation, the summary figures, checking out an active
 * visit, exporting the history as a shared CSV file, and adding, editing and deactivating hosts.
 */
package com.oblavo.recepflow

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.content.FileProvider
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity
import com.oblavo.recepflow.feature_admin.presentation.AdminHistoryViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdminPanelTest {
    /**
     * Order 0 makes the WorkManager rule the outer rule, so it is in place before the compose rule
     * launches the activity.
     */
    @get:Rule(order = 0) val workManager = TestWorkManagerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** Hosts 1 Carlos de RRHH, 2 María Directora, 3 Antonio Sistemas; one visit per (name, host id). */
    private fun checkIn(vararg visits: Pair<String, Int>) = runBlocking {
        // Hosts are inserted first so that the host ids passed in exist. Each visit is stored with
        // an empty signature path.
        visitRepository().insertDummyHostsIfEmpty()
        visits.forEach { (name, host) -> visitRepository().registerNewCheckIn(VisitorEntity(firstName = name, lastName = "Test", company = "Acme"), host, "") }
    }

    private fun openPanel(section: String? = null) {
        // The long press on the welcome title opens the code entry. onNode then requires exactly
        // one node with a text action, so the code goes into the only editable field.
        compose.onNodeWithText("Bienvenido a RecepFlow").performTouchInput { longClick() }
        compose.onNode(hasSetTextAction()).performTextInput("1234")
        compose.onNodeWithText("Entrar").performClick()
        section?.let { compose.onNodeWithText(it).performClick() }
    }

    /**
     * Polls for up to 5000 ms until exactly count nodes carry the text. It therefore also fails
     * while a text appears more often than expected, for example in both a form and a list.
     */
    private fun waitFor(text: String, count: Int = 1) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    /** The value shown in the KPI card labelled [label]. */
    private fun assertKpi(label: String, value: String) =
        compose.onNodeWithText(label).onParent().assert(hasAnyChild(hasText(value)))

    @Test fun eachSectionOpensAndBackReturnsToKiosk() {
        openPanel()
        compose.onNodeWithText("Panel de administración").assertIsDisplayed()
        // Each entry pairs a navigation label with the heading its section shows. assertIsSelected
        // checks that the tapped item is marked as selected.
        mapOf("Visitas activas" to "Ocupación actual", "Historial" to "Historial de visitas",
            "Anfitriones" to "Gestión de anfitriones", "Ajustes" to "Configuración corporativa", "Resumen" to "Resumen general")
            .forEach { (section, heading) ->
                compose.onNodeWithText(section).performClick().assertIsSelected()
                compose.onNodeWithText(heading).assertIsDisplayed()
            }
        compose.onNodeWithContentDescription("Volver al Kiosco").performClick()
        compose.onNodeWithText("Registrar entrada").assertIsDisplayed()
    }

    @Test fun summaryCountsVisitsAndBusiestHost() {
        // Visits 1, 2 and 3 go to hosts 1, 2 and 1. Checking out visit 2 leaves 2 people inside,
        // while today and all time both count 3. Host 1, with two visits, is the busiest.
        checkIn("Ana" to 1, "Beto" to 2, "Celia" to 1)
        runBlocking { visitRepository().processCheckOut(2) }
        openPanel()
        // Waiting for the busiest host's name ensures the summary has loaded before any figure is
        // checked.
        waitFor("Carlos de RRHH")
        assertKpi("Dentro ahora", "2")
        assertKpi("Visitas hoy", "3")
        assertKpi("Total histórico", "3")
        assertKpi("Anfitrión más visitado", "Carlos de RRHH")
    }

    @Test fun checkOutFromActiveVisitsClosesTheVisit() {
        checkIn("Ana" to 2)
        openPanel("Visitas activas")
        waitFor("Ana Test")
        compose.onNodeWithText("Visita a: María Directora").assertIsDisplayed()
        compose.onNodeWithText("Personas en el edificio: 1").assertIsDisplayed()
        compose.onNodeWithText("Dar salida").performClick()
        waitFor("No hay visitas activas")
        compose.onNodeWithText("Personas en el edificio: 0").assertIsDisplayed()
        // The single visit has id 1. A non-null check_out_time shows the check-out reached the
        // database and did not only change the list.
        assertNotNull(query("SELECT check_out_time FROM visit_records WHERE id = 1")[0][0])
    }

    @Test fun historyListsVisitsAndExportsTheirCsv() {
        val activity = compose.activity
        openPanel("Historial")
        // Nothing to export yet.
        compose.onNodeWithText("Exportar a Excel").performClick()
        // With no visits, the export stops at a toast. A null nextStartedActivity shows no share
        // sheet was opened.
        assertEquals("No hay datos para exportar", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        checkIn("Ana" to 1, "Beto" to 3)
        runBlocking { visitRepository().processCheckOut(1) }
        waitFor("Beto Test")
        compose.onNodeWithText("Ana Test").assertIsDisplayed()
        compose.onNodeWithText("Antonio Sistemas").assertIsDisplayed()
        // Visit 1 has been checked out, so only the visit to host 3 still reads as active.
        compose.onAllNodesWithText("Activa").assertCountEquals(1)

        // A directory in the file's place makes the write fail.
        val file = File(activity.cacheDir, "historial_visitas.csv").apply { mkdirs() }
        compose.onNodeWithText("Exportar a Excel").performClick()
        assertEquals("Error al exportar el historial", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        file.delete()
        compose.onNodeWithText("Exportar a Excel").performClick()
        // A successful export wraps a SEND intent in a chooser. Its stream must be the
        // FileProvider URI of the same cache file whose write failed above.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/csv", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(FileProvider.getUriForFile(app, "com.oblavo.recepflow.fileprovider", file), uri)
        val csv = app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() }
        // lines()[0] is the header. The row right after it is the still-open visit to host 3,
        // which shows the newest visit comes first and that an open visit ends in ACTIVA.
        assertTrue(csv.lines()[1].startsWith("Beto Test,Acme,Antonio Sistemas,") && csv.lines()[1].endsWith(",ACTIVA"))
        val visits = runBlocking { visitRepository().getVisitsHistory().first() }
        // Comparing against generateCsvString on the same history ties the shared file to the view
        // model's output, character for character.
        assertEquals(AdminHistoryViewModel(visitRepository()).generateCsvString(visits), csv)
    }

    @Test fun hostsAreAddedRenamedAndDeactivated() {
        openPanel("Anfitriones")
        compose.onNodeWithText("Añadir").performClick() // blank name: nothing saved
        compose.onNodeWithText("Nombre completo").performTextInput("Ana López")
        compose.onNodeWithText("Añadir").performClick()
        waitFor("Empleados activos: 1")
        waitFor("Ana López") // in the list only: the form was cleared
        compose.onNodeWithText("Sin departamento").assertIsDisplayed()
        compose.onNodeWithText("Empleados activos: 1").assertIsDisplayed()
        // The new host is stored with is_active set to 1.
        assertEquals(listOf(listOf("Ana López", "1")), query("SELECT full_name, is_active FROM hosts"))

        compose.onNodeWithContentDescription("Editar").performClick()
        compose.onNodeWithText("Editando empleado").assertIsDisplayed()
        // The name field is found by its current text, because the department field also accepts
        // text.
        compose.onNode(hasSetTextAction() and hasText("Ana López")).performTextReplacement("Ana García")
        compose.onNodeWithText("Departamento").performTextInput("Ventas")
        compose.onNodeWithText("Actualizar").performClick()
        // After updating, the form shows its add title again, which means edit mode has ended.
        waitFor("Añadir empleado")
        waitFor("Ana García")
        compose.onNodeWithText("Ventas").assertIsDisplayed()

        compose.onNodeWithContentDescription("Dar de baja").performClick()
        waitFor("Empleados activos: 0")
        compose.onNodeWithText("Ana García").assertDoesNotExist()
        // Deactivating keeps the row, now with is_active 0, and only removes it from the list and
        // the count.
        assertEquals(listOf(listOf("Ana García", "0")), query("SELECT full_name, is_active FROM hosts"))
    }
}
