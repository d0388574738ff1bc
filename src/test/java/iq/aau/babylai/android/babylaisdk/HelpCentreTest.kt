package iq.aau.babylai.android.babylaisdk

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    @get:Rule val sdk = StandInSdk()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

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
        sdk.server.failNext("ClientHelpScreen/main-help")
        showHelpCentre()

        compose.waitForText("Try again")
        compose.onNodeWithText("Error").assertExists()
        compose.onNodeWithText("Try again").performClick()

        compose.waitForText("How can we help?")
    }

    @Test
    fun aDirectAssistantScreenOpensItsChatAtOnce() {
        showHelpCentre("direct-help")

        compose.waitForText("Hi, I'm Layla. What can I do for you today?")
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

        assertTrue(dismissed)
    }
}
