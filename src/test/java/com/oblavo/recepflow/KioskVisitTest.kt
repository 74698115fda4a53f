/*
 * Drives MainActivity through the Compose test rule under Robolectric to cover kiosk check-in, the
 * free-tier monthly limit and check-out, then reads the outcome straight from the app's database
 * through query. Each test seeds settings or visits first and only then launches the activity,
 * because seedSettings has to write the DataStore before the app opens it. The empty compose rule
 * then attaches to whatever activity ActivityScenario starts. The helpers look up string resources
 * through the app, and waitFor polls for text to appear before the next step acts on it.
 */
package com.oblavo.recepflow

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import com.oblavo.recepflow.core.data.local.entity.VisitorEntity
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Kiosk check-in (J5), free-tier limit (J6) and check-out (J7). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KioskVisitTest {
    /**
     * Order 0 installs a fresh test WorkManager before anything in the test starts the app's
     * activity.
     */
    @get:Rule(order = 0) val workManager = TestWorkManagerRule()
    // Each test launches the activity itself, after seeding
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun s(id: Int) = app.getString(id)
    private fun node(text: String) = compose.onNodeWithText(text)
    private fun node(id: Int) = node(s(id))
    private fun waitFor(id: Int) = waitFor(s(id))
    /**
     * Polls the semantics tree until at least one node has exactly this text, and fails after 10
     * 000 ms, so a step never acts on the screen that is being left.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns only once the Welcome screen's check-in button is shown, so callers can click it
     * straight away.
     */
    private fun launch() {
        ActivityScenario.launch(MainActivity::class.java)
        waitFor(R.string.check_in_button)
    }

    /** Installed [daysAgo] days ago, with five visits already this month and no licence. */
    private fun seedFiveVisits(daysAgo: Long) {
        // Sets the install date back by daysAgo days. The tests use 29 and 40, one on each side of
        // the 30-day trial.
        seedSettings { it[longPreferencesKey("install_date")] = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo) }
        runBlocking {
            // Goes through the repository rather than the UI, with a null host and an empty
            // signature path. The visitors are named V0 to V4.
            repeat(5) { visitRepository().registerNewCheckIn(VisitorEntity(firstName = "V$it", lastName = "X", company = ""), null, "") }
        }
    }

    /** Draws a stroke across the pad, found between "sign below" and the clear button. */
    private fun sign() {
        // Scrolls first so both anchors are on screen and their bounds show where the pad is
        // drawn.
        node(R.string.clear_signature).performScrollTo()
        // The pad has no text of its own, so its vertical span is taken as the gap between the
        // bottom of the prompt and the top of the clear button, both in root coordinates.
        val top = node(R.string.sign_below).getBoundsInRoot().bottom
        val bottom = node(R.string.clear_signature).getBoundsInRoot().top
        compose.onRoot().performTouchInput {
            // Converts the midpoint from Dp to pixels. The stroke runs from 200 px left of centre
            // to 200 px right of it and drops 40 px along the way.
            val y = ((top + bottom) / 2).toPx()
            swipe(Offset(centerX - 200f, y - 20f), Offset(centerX + 200f, y + 20f))
        }
    }

    private fun checkIn(first: String, last: String, company: String, search: String, host: String) {
        node(R.string.check_in_button).performClick()
        // The privacy text names the company stored in the settings
        waitFor(app.getString(R.string.lopd_text, "Clínica Sonrisa"))
        node(R.string.name_label).performTextInput(first)
        node(R.string.last_name_label).performTextInput(last)
        node(R.string.company_origin_label).performTextInput(company)
        // The calls pass partial, mixed-case search text, so the test expects the host list to
        // match on it before the host is picked.
        node(R.string.who_are_you_visiting).performTextInput(search)
        waitFor(host)
        node(host).performScrollTo().performClick()
        // The signature is drawn before saving, and the first test later checks that the stored
        // PNG has ink in it.
        sign()
        node(R.string.check_in_button).performScrollTo().performClick()
        waitFor(R.string.registration_completed_title)
        node(R.string.back_to_home_button).performClick()
        // Ends back on the Welcome screen, so checkIn can be called again in the same activity.
        waitFor(R.string.check_out_button)
    }

    @Test
    fun checkInRegistersVisitorsWithHostAndSignature() {
        seedSettings { it[stringPreferencesKey("company_name")] = "Clínica Sonrisa" }
        // Hosts must exist before the search step, which is why they are seeded before launch.
        runBlocking { visitRepository().insertDummyHostsIfEmpty() }
        launch()
        checkIn("Ana", "López", "Acme", "marí", "María Directora")
        checkIn("Luis", "Pérez", "Globex", "SIST", "Antonio Sistemas")

        val rows = query(
            "SELECT v.first_name, v.last_name, v.company, h.full_name, r.check_in_time, r.signature_path " +
                "FROM visit_records r JOIN visitors v ON v.id = r.visitor_id JOIN hosts h ON h.id = r.host_id ORDER BY r.id"
        )
        // Rows are ordered by record id, so the first check-in comes first. Only the four name
        // columns are compared here.
        assertEquals(
            listOf(listOf("Ana", "López", "Acme", "María Directora"), listOf("Luis", "Pérez", "Globex", "Antonio Sistemas")),
            rows.map { it.take(4) }
        )
        rows.forEach { row ->
            assertTrue(row[4]!!.toLong() > 0)
            val file = File(row[5]!!)
            // The signature file must exist and sit under the app's files directory.
            assertTrue(file.exists() && file.path.startsWith(app.filesDir.path))
            val png = BitmapFactory.decodeFile(file.path)
            val pixels = IntArray(png.width * png.height).also { png.getPixels(it, 0, png.width, 0, 0, png.width, png.height) }
            // Any pixel with a red channel below 64 counts as ink.
            assertTrue("signature has ink", pixels.any { Color.red(it) < 64 })
        }
    }

    @Test
    fun blankNameIsRefusedAndTrialIgnoresTheFreeLimit() {
        // 29 days after install the app is still inside the trial, while five visits already exist
        // this month.
        seedFiveVisits(daysAgo = 29)
        launch()
        node(R.string.check_in_button).performClick()
        node(R.string.last_name_label).performTextInput("López")
        node(R.string.check_in_button).performScrollTo().performClick()
        // With only the last name typed, the save is refused with the validation message. The
        // visitor count stays at the five that were seeded.
        waitFor("El nombre y apellidos son obligatorios")
        assertEquals("5", query("SELECT COUNT(*) FROM visitors")[0][0])

        // Still inside the 30-day trial, a sixth visit this month goes through.
        node(R.string.name_label).performTextInput("Ana")
        node(R.string.check_in_button).performScrollTo().performClick()
        waitFor(R.string.registration_completed_title)
        node(R.string.limit_reached_title).assertDoesNotExist()
        // Six records means the sixth visit of the month was stored.
        assertEquals("6", query("SELECT COUNT(*) FROM visit_records")[0][0])
    }

    @Test
    fun freeLimitAfterTrialShowsOnlyTheDialog() {
        // 40 days after install the trial is over, so the sixth check-in of the month is blocked
        // before the form opens.
        seedFiveVisits(daysAgo = 40)
        launch()
        node(R.string.check_in_button).performClick()
        waitFor(R.string.limit_reached_title)
        // The missing name field shows that the form did not open behind the dialog.
        node(R.string.name_label).assertDoesNotExist()
        node(R.string.exit_button).performClick()
        waitFor(R.string.check_out_button)
        // The exit button closes the dialog and returns to Welcome.
        node(R.string.limit_reached_title).assertDoesNotExist()
    }

    @Test
    fun checkOutListsNewestFirstAndClosesOneVisit() {
        // Seeded after the start, when the daily auto check-out has already run
        launch()
        runBlocking {
            visitRepository().insertDummyHostsIfEmpty()
            // Host ids: 1 Carlos, 2 María, 3 Antonio; the sleep keeps check-in times apart
            listOf("Ana" to 2, "Bea" to 3, "Carla" to null).forEach { (name, host) ->
                visitRepository().registerNewCheckIn(VisitorEntity(firstName = name, lastName = "Ruiz", company = "Acme"), host, "")
                Thread.sleep(5)
            }
        }
        node(R.string.check_out_button).performClick()
        waitFor("Ana Ruiz")
        // The tops must already be in ascending order on screen, so the newest seeded visit is the
        // highest card.
        val tops = listOf("Carla Ruiz", "Bea Ruiz", "Ana Ruiz").map { node(it).getBoundsInRoot().top }
        assertEquals(tops.sorted(), tops)
        // The visit seeded with a null host shows the not-specified text in its host line.
        node(app.getString(R.string.host_name_display, s(R.string.not_specified))).assertExists()

        // The second card is Bea's
        compose.onAllNodesWithText(s(R.string.checkout_button))[1].performClick()
        waitFor(R.string.check_out_button)
        // Checking out returns to Welcome and shows the success toast.
        assertEquals(s(R.string.toast_checkout_success), ShadowToast.getTextOfLatestToast())
        // Only the second record gets a check_out_time. SQLite returns the IS NOT NULL test as 1
        // or 0, which is read back as text.
        assertEquals(
            listOf(listOf("Ana", "0"), listOf("Bea", "1"), listOf("Carla", "0")),
            query("SELECT v.first_name, r.check_out_time IS NOT NULL FROM visit_records r JOIN visitors v ON v.id = r.visitor_id ORDER BY r.id")
        )
    }
}
