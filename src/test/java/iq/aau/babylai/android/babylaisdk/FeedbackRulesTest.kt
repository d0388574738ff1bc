/*
 * Checks the feedback-submission rules on `ChatSessionManager.shared` directly, without any UI.
 * `endedChat` creates a real session through the server, initializes the manager with it, ends the
 * chat and returns the id of the one feedback message. `submit` sets the state, rating and
 * optional note on that id, submits, and waits until the server has stored one more review.
 * Because `reviews` reads `sessionId`, `endedChat` must run before any access to it.
 */
package iq.aau.babylai.android.babylaisdk

import app.chat2.ChatSessionManager
import iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest
import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackRulesTest {
    @get:Rule val sdk = StandInSdk()
    private val manager = ChatSessionManager.shared

    /** An ended chat of a real session: its feedback prompt's id */
    private fun endedChat(): String {
        // `getOrThrow` makes a failed session request fail the test at once.
        val session = runBlocking { manager.requestSession(CreateSessionRequest("main-help", "opt-orders", null)) }.getOrThrow()
        manager.initializeSession(ChatContext("main-help", "opt-orders", Assistant(closing = "Goodbye!"), "Noor"))
        manager.endChat()
        // Set here because `reviews` needs it; reading `reviews` before this throws for an
        // uninitialized lateinit.
        sessionId = session.session.id
        // `single` also asserts that ending the chat added exactly one feedback message.
        return manager.messages.value.single { it.isFeedbackMessage }.id
    }

    private lateinit var sessionId: String
    private val reviews get() = sdk.server.session(sessionId)!!.reviews

    private fun submit(id: String, rating: Int, note: String?) {
        manager.setFeedbackState(id, FeedbackState.LIKED)
        manager.setFeedbackRating(id, rating)
        note?.let { manager.setFeedbackNote(id, it) }
        // Waits for the count to grow by one rather than for a fixed total, so repeated
        // submissions on one id each wait for their own review.
        val before = reviews.size
        manager.submitFeedback(id)
        awaitUntil { reviews.size > before }
    }

    @Test
    fun theNoteIsSentOnlyWhenItIsTenTo500CharactersAfterTrimming() {
        val id = endedChat()

        // These are 9 characters, below 10, so only the rating is sent.
        submit(id, 4, "too short")
        // This trims to "long enough", 11 characters, which is sent in trimmed form.
        submit(id, 5, "  long enough  ")
        // 600 characters, which is cut to the first 500.
        submit(id, 2, "x".repeat(600))

        // Every submission is stored with its rating, whatever happened to its note.
        assertEquals(listOf(4.0, 5.0, 2.0), reviews.map { it.rating })
        assertEquals(listOf(null, "long enough", "x".repeat(500)), reviews.map { it.comment })
    }

    @Test
    fun withoutARatingNothingIsSent() {
        val id = endedChat()
        manager.setFeedbackState(id, FeedbackState.LIKED)
        manager.submitFeedback(id)

        // Checked without waiting, against every request the server has seen so far.
        assertTrue(sdk.server.requests.none { it.path.endsWith("/review") })
    }

    @Test
    fun aFailedReviewCanBeSubmittedAgainAndSuccessLocksIt() {
        val id = endedChat()
        sdk.server.failNext("/review")
        manager.setFeedbackState(id, FeedbackState.LIKED)
        manager.setFeedbackRating(id, 3)
        manager.submitFeedback(id)
        awaitUntil { manager.messages.value.single { it.id == id }.feedbackState == FeedbackState.ERROR }
        // After a failure the card stays editable, so it can be sent again.
        assertFalse(manager.messages.value.single { it.id == id }.isFeedbackDisabled)

        // `submit` sets the state and rating again and waits for the stored review.
        submit(id, 3, null)
        awaitUntil { manager.messages.value.single { it.id == id }.feedbackState == FeedbackState.SUBMITTED }
        // Success both marks the message SUBMITTED and disables further feedback on it.
        assertTrue(manager.messages.value.single { it.id == id }.isFeedbackDisabled)
    }
}
