/*
 * Checks the help centre that `BabylAI.shared.makeView` and `viewer` show. It covers the options
 * screen the server serves, the error view and its reload, screens that open a chat directly,
 * switching screen ids and options, and the Arabic right-to-left layout. Each test sets composable
 * content with a screen id and then waits for text the server's screen produces.
 */
package iq.aau.babylai.android.babylaisdk

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import iq.aau.babylai.android.babylaisdk.core.enums.BabylAILocale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    @get:Rule val sdk = StandInSdk()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Opens with a `name` user attribute, which later requests carry.
     */
    private fun showHelpCentre(screenId: String = "main-help") = compose.setContent {
        BabylAI.shared.makeView(BabylAITheme.LIGHT, mapOf("name" to "Test user"), screenId)
    }

    @Test
    fun makeViewShowsTheOptionsScreenTheServerServes() {
        showHelpCentre()

        compose.waitForText("How can we help?")
        compose.onNodeWithText("Pick a topic below, or chat with our assistant.").assertExists()
        compose.onNodeWithText("Orders and delivery").assertExists()
        compose.onNodeWithText("Account and payments").assertExists()
        compose.onNodeWithText("Powered by", substring = true).assertExists()
    }

    @Test
    fun aFailedLoadShowsTheErrorViewWhoseTryAgainLoadsAgain() {
        // Arms a failure for the first load of the main-help screen only.
        sdk.server.failNext("ClientHelpScreen/main-help")
        var theme by mutableStateOf(BabylAITheme.LIGHT)
        compose.setContent { BabylAI.shared.makeView(theme, mapOf("name" to "Test user"), "main-help") }

        compose.waitForText("Try again")
        compose.onNodeWithText("Error").assertExists()
        theme = BabylAITheme.DARK // the host recomposes the error view: the failure is not reported again
        compose.waitForIdle()
        // One report with the server's status, despite the recomposition.
        assertEquals(listOf("Server error: 500"), sdk.errors.map { it.message })
        // The next load is not armed to fail, so Try again reaches the options screen.
        compose.onNodeWithText("Try again").performClick()

        compose.waitForText("How can we help?")
    }

    @Test
    fun aDirectAssistantScreenOpensItsChatAtOnce() {
        // This screen id opens straight into its assistant's chat without showing any options.
        showHelpCentre("direct-help")

        compose.waitForText("Hi, I'm Layla. What can I do for you today?")
    }

    @Test
    fun anotherScreenIdAfterADirectAssistantsChatLoadsThatScreen() {
        var screenId by mutableStateOf("direct-help")
        compose.setContent { BabylAI.shared.makeView(BabylAITheme.LIGHT, mapOf("name" to "Test user"), screenId) }
        compose.waitForText("Hi, I'm Layla. What can I do for you today?")

        // Changing the screen id while the direct chat is open must load the new screen's options.
        screenId = "main-help"

        compose.waitForText("How can we help?")
    }

    @Test
    fun anOptionOpensItsChatWithTheAssistantsGreeting() {
        showHelpCentre()
        compose.waitForText("Orders and delivery")

        compose.onNodeWithText("Orders and delivery").performClick()

        compose.waitForText("Hi, I'm Noor. Ask me anything about your orders and deliveries.")
    }

    @Test
    fun theViewersBackActionCallsOnDismiss() {
        var dismissed = false
        compose.setContent { BabylAI.shared.viewer(screenId = "main-help", onDismiss = { dismissed = true }) }
        compose.waitForText("How can we help?")

        compose.onNodeWithContentDescription("Back").performClick()

        // The click runs `onDismiss` synchronously, so the flag can be checked without waiting.
        assertTrue(dismissed)
    }

    @Test
    fun choosingAnotherOptionDuringASessionAsksFirstThenEndsTheOldSession() {
        compose.openChat("Orders and delivery", "Hi, I'm Noor")
        compose.send("Where is my parcel?")
        compose.waitForText("You wrote: Where is my parcel?", substring = true)
        sdk.server.failNext("/send-message")
        compose.send("Lost question")
        // Leaves a reported failure in the old session, for the count at the end.
        compose.waitForDescription("Retry")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Account and payments")

        compose.onNodeWithText("Account and payments").performClick()
        // The prompt shows before anything ends; the old session is still open at this point.
        compose.onNodeWithText("You have an active chat. Starting a new one will end it. Continue?").assertExists()
        compose.onNodeWithText("Close").performClick()

        compose.waitForText("Hello, I'm Sami. How can I help with your account or a payment?")
        // No message has gone to the new option yet, so the only session on the server is the old
        // one, and it must now be closed.
        awaitUntil { sdk.server.sessions().single().closed }
        compose.onNodeWithText("Where is my parcel?").assertDoesNotExist()
        // `sdk.errors` still holds only the failure reported while the old session was live.
        assertEquals(1, sdk.errors.size) // the old session's failure is not reported again
    }

    @Test
    fun inArabicTheTextsComeFromValuesArTheLayoutIsRightToLeftAndRequestsAskForArabic() {
        // Set before the content is created, so the first request and the first texts are already
        // in Arabic.
        BabylAI.shared.setLocale(BabylAILocale.ARABIC)
        showHelpCentre("direct-help")

        compose.waitForText("اكتب رسالة…")
        val screenWidth = compose.onRoot().getBoundsInRoot().right
        val back = compose.onNodeWithContentDescription("Back").getBoundsInRoot()
        // In a right-to-left layout the Back button sits on the right half, so its left edge is
        // past the midpoint.
        assertTrue(back.left > screenWidth / 2)
        // The very first request already asks the server for Arabic through Accept-Language.
        assertEquals("ar", sdk.server.requests.first().acceptLanguage)
    }
}
