/*
 * Covers the ways a chat ends and what follows. These are ending it from the End Chat button, the
 * server ending the session, the feedback card's submission and failure, `presentActiveChat`
 * reopening a live session, and `BabylAI.shared.reset`. `chatWithAReply` produces a session with
 * one exchange, because the first message is what creates it. `endChat` confirms the dialog and
 * waits for the closing text, and `star` and `rate` fill the feedback card that appears after
 * that.
 */
package iq.aau.babylai.android.babylaisdk

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.chat2.ChatSessionManager
import app.chat2.SessionActiveState
import app.error.NoActiveChatSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndChatTest {
    @get:Rule val sdk = StandInSdk()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    private fun session() = sdk.server.sessions().single()

    /**
     * Sending is what creates the server session, so any test that needs a session starts here.
     */
    private fun chatWithAReply() {
        compose.openChat("Orders and delivery", "Hi, I'm Noor")
        compose.send("Hello")
        compose.waitForText("You wrote: Hello", substring = true)
    }

    private fun endChat() {
        compose.onNodeWithContentDescription("End Chat").performClick()
        compose.onNodeWithText("Are you sure you want to end this chat?").assertExists()
        compose.onNodeWithText("Confirm").performClick()
        // Waiting for the closing text ensures the feedback card is on screen before callers touch
        // it.
        compose.waitForText("Thanks for chatting about your order. Have a great day!")
    }

    /** The feedback card's stars: its only clickable nodes without a label */
    private fun star(number: Int) = compose.onAllNodes(hasClickAction() and SemanticsMatcher("has no label") {
        // Keeps the clickable nodes that carry neither Text nor ContentDescription. They come in
        // tree order, so `number - 1` picks the star in that position: star(4) is index 3.
        it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    })[number - 1]

    private fun rate(stars: Int, note: String) {
        star(stars).performClick()
        // The note field is taken to be the only node on screen with a set-text action.
        compose.onNode(hasSetTextAction()).performTextInput(note)
        compose.onNodeWithText("Submit").performClick()
    }

    @Test
    fun endingTheChatShowsTheClosingMessageAndFeedbackAndClosesTheSession() {
        chatWithAReply()

        endChat()

        compose.onNodeWithText("How was your experience?").assertExists()
        // The session closes on the server asynchronously, hence the polling.
        awaitUntil { session().closed }
    }

    @Test
    fun aSessionTheServerEndsEndsTheChatToo() {
        chatWithAReply()

        // The server answers this message by ending the session. The chat must then show the
        // closing message and feedback and drop its End Chat button.
        compose.send("That's all, bye")

        compose.waitForText("Thanks for chatting about your order. Have a great day!")
        compose.onNodeWithText("How was your experience?").assertExists()
        compose.onNodeWithContentDescription("End Chat").assertDoesNotExist()
    }

    @Test
    fun submittedFeedbackReachesTheServerAndLocksTheCard() {
        chatWithAReply()
        endChat()

        rate(4, "Quick and helpful answer")

        awaitUntil { session().reviews.isNotEmpty() }
        // The rating arrives as a Double, and a delta of 0.0 demands exactly 4.0.
        assertEquals(4.0, session().reviews.single().rating, 0.0)
        assertEquals("Quick and helpful answer", session().reviews.single().comment)
        // The card locks after success: no node with the exact text "Submit" may remain, polled
        // for up to 10 000 ms.
        compose.waitUntil(10_000) { compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(androidx.compose.ui.text.AnnotatedString("Submit")))).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFailedReviewShowsTheErrorAndCanBeSubmittedAgain() {
        chatWithAReply()
        endChat()
        // Only the first review request fails.
        sdk.server.failNext("/review")

        rate(2, "Too slow to answer")
        compose.waitForText("Something went wrong. Please try again.")
        // Resubmits with the stars and note still held on the card, without choosing them again.
        compose.onNodeWithText("Submit").performClick()

        awaitUntil { session().reviews.isNotEmpty() }
        // `single()` shows that the failed attempt stored nothing and the second one stored
        // exactly one review.
        assertEquals(2.0, session().reviews.single().rating, 0.0)
    }

    @Test
    fun presentActiveChatReopensTheActiveSessionsChat() {
        var reopen by mutableStateOf(false)
        compose.setContent {
            if (reopen) BabylAI.shared.presentActiveChat(BabylAITheme.LIGHT, "main-help")
            else BabylAI.shared.makeView(BabylAITheme.LIGHT, emptyMap(), "main-help")
        }
        compose.waitForText("Orders and delivery")
        compose.onNodeWithText("Orders and delivery").performClick()
        compose.send("Hello")
        compose.waitForText("You wrote: Hello", substring = true)
        sdk.server.failNext("/send-message")
        compose.send("Lost question")
        // Leaves a failed message standing, which produces the first of the two counted errors.
        compose.waitForDescription("Retry")

        reopen = true

        // The reopened chat must show the active session's history.
        compose.waitForText("You wrote: Hello", substring = true)
        compose.onNodeWithText("Hello").assertExists()
        // Lets the reopened chat settle so that any duplicate report would already be counted.
        compose.waitForIdle()
        // The failure that still stands is reported again as the chat opens: once
        assertEquals(2, sdk.errors.size)
    }

    @Test
    fun presentActiveChatWithoutASessionReportsNoActiveChatSession() {
        // No session was started, so there is no chat for `presentActiveChat` to open.
        compose.setContent { BabylAI.shared.presentActiveChat(BabylAITheme.LIGHT, "main-help") }

        awaitUntil { sdk.errors.isNotEmpty() }
        assertTrue(sdk.errors.first() is NoActiveChatSession)
    }

    @Test
    fun resetEndsTheSessionAndClearsTokensMessagesAndState() {
        chatWithAReply()
        // Token fetches so far, to measure the fetch that `reset` forces.
        val tokensFetched = sdk.tokenCalls.get()

        BabylAI.shared.reset()

        awaitUntil { session().closed }
        // The stored token was cleared: closing the session had to ask the host for a new one
        assertEquals(tokensFetched + 1, sdk.tokenCalls.get())
        // After reset the shared manager is back to its starting state: no messages, a
        // `SessionActiveState`, and not thinking.
        val manager = ChatSessionManager.shared
        assertTrue(manager.messages.value.isEmpty())
        assertTrue(manager.sessionStateFlow.value is SessionActiveState)
        assertFalse(manager.thinking.value)
    }
}
