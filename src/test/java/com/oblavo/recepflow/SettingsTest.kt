/*
 * Exercises the admin settings panel under Robolectric, with MainActivity launched by the compose
 * rule. Each test opens the panel through the long press and PIN and changes one setting. It then
 * checks the toast and the AppSettings value held by the activity's WelcomeViewModel. That value
 * can arrive after the toast, so waitFor idles Compose and re-reads it for up to five seconds.
 * Several tests then return to Welcome to check the visible effect: the greeting, the logo size,
 * the title colour, the PIN or the lock task state.
 */
package com.oblavo.recepflow

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.oblavo.recepflow.core.domain.repository.AppSettings
import com.oblavo.recepflow.feature_kiosk.presentation.WelcomeViewModel
import java.io.File
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0) val workManager = TestWorkManagerRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** The settings the app is themed with (MainActivity's WelcomeViewModel). */
    private fun settings(): AppSettings = ViewModelProvider(compose.activity)[WelcomeViewModel::class.java].appSettings.value

    /**
     * Each poll idles Compose first, so pending work settles before the predicate reads the
     * settings.
     */
    private fun waitFor(check: (AppSettings) -> Boolean) =
        compose.waitUntil(5_000) { compose.waitForIdle(); check(settings()) }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Long press on the title, PIN, "Entrar", then the "Ajustes" section of the panel. */
    private fun openSettings(pin: String = "1234") {
        // The PIN defaults to 1234 unless a test passes another. The greeting is matched by
        // substring because it goes on to name the company.
        compose.onNodeWithText("Bienvenido a", substring = true).performTouchInput { longClick() }
        // onNode needs exactly one match, so the PIN field must be the only node on screen with a
        // set-text action.
        compose.onNode(hasSetTextAction()).performTextInput(pin)
        compose.onNodeWithText("Entrar").performClick()
        compose.onNodeWithText("Ajustes").performClick()
        // Confirms that the settings section actually opened before the test types into it.
        compose.onNodeWithText("Configuración corporativa").assertExists()
    }

    /** The panel's back arrow, to the Welcome screen. */
    private fun backToWelcome() {
        compose.onNodeWithContentDescription("Volver al Kiosco").performClick()
        compose.onNodeWithText("Registrar entrada").assertExists()
    }

    /**
     * Scrolls first so controls further down the panel can be reached.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Replaces the text instead of appending to it. The field is found by the text it currently
     * shows, which is why a later call names a field by what was typed into it (#XYZ).
     */
    private fun type(field: String, text: String) = compose.onNodeWithText(field).performScrollTo().performTextReplacement(text)

    @Test fun j13_savedCompanyNameGreetsOnWelcome() {
        openSettings()
        type("Nombre de la empresa", "Oblavo SL")
        click("Guardar nombre")
        assertEquals("Nombre guardado", toast())
        // The toast comes first and the saved value may reach the view model later, hence the
        // wait.
        waitFor { it.companyName == "Oblavo SL" }
        backToWelcome()
        compose.onNodeWithText("Bienvenido a Oblavo SL").assertIsDisplayed()
    }

    @Test fun j14_pickedImageIsCopiedAndBecomesWelcomeLogo() {
        val png = File(app.cacheDir, "picked.png")
        // Writes an 8 by 8 PNG into the cache directory for the picker result to point at.
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        openSettings()
        click("Subir logotipo")
        // The shadow hands back the intent the activity started for a result. It must be a
        // get-content request for any image type.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("image/*", picker.type)
        // Returns a file URI as a successful picker result.
        shadowOf(compose.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor { it.logoUri != null }
        assertEquals("Logotipo actualizado", toast())
        // The stored logo URI must point into filesDir and hold the same bytes, so the app keeps
        // its own copy rather than the picked file.
        val copy = File(Uri.parse(settings().logoUri).path!!)
        assertEquals(app.filesDir, copy.parentFile)
        assertArrayEquals(png.readBytes(), copy.readBytes())
        // Once a logo is set, the upload button reads "Cambiar logotipo".
        compose.onNodeWithText("Cambiar logotipo").assertExists()
        backToWelcome()
        // The 120dp image branch of WelcomeScreen in landscape (the default icon is 72dp)
        compose.onNodeWithContentDescription("Logo Empresa").assertWidthIsEqualTo(120.dp)
    }

    @Test fun j15_presetAndCustomColoursThemeTheApp_invalidHexChangesNothing() {
        openSettings()
        // Preset swatches are found by their hex content description, and choosing one sets both
        // the primary and the secondary colour.
        compose.onNodeWithContentDescription("#43A047").performScrollTo().performClick()
        assertEquals("Color actualizado", toast())
        waitFor { it.primaryColorHex == "#43A047" && it.secondaryColorHex == "#43A047" }
        type("Hexadecimal, p. ej. #1E88E5", "#XYZ")
        click("Aplicar")
        assertEquals("Color no válido", toast())
        // Idles before reading, so the check shows that the invalid input left the primary colour
        // at the preset.
        compose.waitForIdle()
        assertEquals("#43A047", settings().primaryColorHex)
        // The field is now found by its content #XYZ rather than its label.
        type("#XYZ", "#00897B")
        click("Aplicar")
        assertEquals("Color personalizado aplicado", toast())
        waitFor { it.primaryColorHex == "#00897B" }
        backToWelcome()
        // WelcomeScreen draws its title in MaterialTheme's primary colour
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Bienvenido a", substring = true)
            .fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // #00897B with full alpha is 0xFF00897B.
        assertEquals(Color(0xFF00897B), layouts[0].layoutInput.style.color)
    }

    @Test fun j16_newPinReplacesTheDefault() {
        openSettings()
        type("Nuevo PIN (4 dígitos)", "12")
        // A two-digit PIN leaves the save button disabled.
        compose.onNodeWithText("Guardar PIN").performScrollTo().assertIsNotEnabled()
        type("Nuevo PIN (4 dígitos)", "5678")
        click("Guardar PIN")
        assertEquals("PIN guardado", toast())
        waitFor { it.adminPin == "5678" }
        backToWelcome()
        compose.onNodeWithText("Bienvenido a", substring = true).performTouchInput { longClick() }
        compose.onNode(hasSetTextAction()).performTextInput("1234")
        compose.onNodeWithText("Entrar").performClick()
        // The old default PIN is now refused.
        compose.onNodeWithText("PIN incorrecto").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("5678")
        compose.onNodeWithText("Entrar").performClick()
        compose.onNodeWithText("Panel de administración").assertExists()
    }

    @Test fun j17_invalidLicenceIsRefusedAndNotSaved() {
        openSettings()
        // The field is found by its placeholder text. The code is in the four-group format but
        // does not validate.
        type("XXXX-XXXX-XXXX-XXXX", "ABCD-EFGH-IJKL-MNOP")
        click("Validar")
        assertEquals("Código de licencia no válido", toast())
        compose.waitForIdle()
        // The expiry date stays at 0, so nothing was saved.
        assertEquals(0L, settings().licenseExpiryDate)
    }

    @Test fun j18_closeLeavesLockTaskAndFinishes() {
        val am = app.getSystemService(ActivityManager::class.java)!!
        // Under Robolectric the app is in locked lock task mode before the panel is used.
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.lockTaskModeState)
        openSettings()
        // Keeps the reference taken while the activity is running, so it can be checked after the
        // click.
        val activity = compose.activity
        click("Cerrar aplicación")
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.lockTaskModeState)
        assertTrue(activity.isFinishing)
    }
}
