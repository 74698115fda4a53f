/*
 * Checks the Welcome screen with MainActivity launched by the compose rule. It covers the default
 * greeting and logo, moving to check-in and check-out and back, the long-press PIN dialog, and the
 * language chips. Back presses go through the activity's OnBackPressedDispatcher. The locale test
 * sets Robolectric qualifiers to match each chosen language and recreates the activity before
 * looking for the translated greeting.
 */
package com.oblavo.recepflow

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @get:Rule(order = 0)
    val workManager = TestWorkManagerRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * onBackPressed has to run on the main thread, so it goes through runOnUiThread.
     */
    private fun pressBack() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun welcomeShowsTheCompanyAndOpensCheckInAndCheckOut() {
        compose.onNodeWithText("Bienvenido a RecepFlow").assertExists()
        compose.onNodeWithContentDescription("Logo Empresa").assertExists()
        compose.onNodeWithText("Registrar entrada").performClick()
        compose.onNodeWithText("Registro de visita").assertExists()
        pressBack()
        compose.onNodeWithText("Registrar salida").performClick()
        compose.onNodeWithText("Finalizar visita").assertExists()
        pressBack()
        // Back on the Welcome screen does nothing
        pressBack()
        compose.onNodeWithText("Bienvenido a RecepFlow").assertExists()
        // The activity is not finishing, so the third back press on Welcome had no effect.
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun longPressOnTheTitleAsksForThePin() {
        compose.onNodeWithText("Bienvenido a RecepFlow").performTouchInput { longClick() }
        val pin = compose.onNode(hasSetTextAction())
        // The PIN field must carry the Password semantics property.
        pin.assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password))
        pin.performTextInput("12345")
        // Five digits typed at once are rejected as a whole, not cut to four: the field stays
        // empty.
        pin.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
        pin.performTextInput("9999")
        compose.onNodeWithText("Entrar").performClick()
        compose.onNodeWithText("PIN incorrecto").assertExists()
        // After a wrong PIN the dialog stays open, with its title still shown.
        compose.onNodeWithText("Acceso restringido").assertExists()
        // Replacing the text clears the wrong PIN instead of appending to it.
        pin.performTextReplacement("1234")
        compose.onNodeWithText("Entrar").performClick()
        compose.onNodeWithText("Panel de administración").assertExists()
    }

    @Test
    fun languageChipsSetTheAppLocale() {
        val welcome = mapOf(
            "ES" to ("es" to "Bienvenido a"), "CAT" to ("ca" to "Benvingut a"), "EU" to ("eu" to "Ongi etorri"),
            "GL" to ("gl" to "Benvido a"), "EN" to ("en" to "Welcome to"), "FR" to ("fr" to "Bienvenue chez"),
            "PT" to ("pt" to "Bem-vindo a")
        )
        // mapOf keeps insertion order, so the chips are tapped in the listed order, each starting
        // from the previous locale.
        for ((chip, expected) in welcome) {
            val (tag, title) = expected
            compose.onNodeWithText(chip).performClick()
            // Each chip must set exactly one application locale with the matching tag, for example
            // CAT sets "ca".
            assertEquals(tag, AppCompatDelegate.getApplicationLocales().toLanguageTags())
            // The system applies the app's locale and recreates the activity
            RuntimeEnvironment.setQualifiers("+$tag")
            compose.activityRule.scenario.recreate()
            // Matched by substring, since the greeting goes on to name the company.
            compose.onNodeWithText(title, substring = true).assertExists()
        }
    }
}
