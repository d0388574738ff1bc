/*
 * Feeds single events straight to SessionEventHandler and checks what they leave in the shared
 * ChatSessionManager: message texts, thinking flag, controller, error and session state. Each
 * handle call builds a new handler around the same manager, so events within one test build on
 * each other. The StandInSdk rule ends and clears the session after every test, so state from one
 * test does not carry into the next.
 */
package iq.aau.babylai.android.babylaisdk

import app.chat2.AgentJoined
import app.chat2.BabylEvent
import app.chat2.ChatSessionManager
import app.chat2.ConnectionStarted
import app.chat2.ErrorEvent
import app.chat2.MessageReceived
import app.chat2.SessionEnded
import app.chat2.SessionEventHandler
import app.chat2.SessionIdleState
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.services.SessionController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionEventRulesTest {
    @get:Rule val sdk = StandInSdk()
    private val manager = ChatSessionManager.shared
    /**
     * A getter, so each read gives the message list as it is at that moment, not as it was when
     * the test began.
     */
    private val texts get() = manager.messages.value.map { it.text }

    private fun handle(event: BabylEvent) = SessionEventHandler(event, manager).handle()

    @Test
    fun aReplyReplacesTheThinkingIndicatorAndReachesTheHost() {
        val received = mutableListOf<String>()
        // Collects what the host callback receives, to show that a reply is passed on to the host
        // as well as shown.
        manager.onMessageReceived = { received += it }
        manager.setThinking(true)

        handle(MessageReceived(Message(text = "Hello", senderType = SenderType.AI)))

        assertEquals(listOf("Hello"), texts)
        assertFalse(manager.thinking.value)
        assertEquals(listOf("Hello"), received)
    }

    @Test
    fun agentMessagesAddOneDividerAndHandTheChatToTheAgent() {
        handle(MessageReceived(Message(text = "I'm Sara", senderType = SenderType.AGENT)))
        handle(MessageReceived(Message(text = "How can I help?", senderType = SenderType.AGENT)))

        // Two agent messages give three entries: one divider before the first agent message and
        // none before the second.
        assertEquals(listOf("agent_divider", "I'm Sara", "How can I help?"), texts)
        assertEquals(SessionController.AGENT, manager.controller.value)
    }

    @Test
    fun agentJoinedShowsOneNoticeAndStopsThinking() {
        manager.setThinking(true)

        handle(AgentJoined("Sara Haddad"))
        // A repeated join with the same name must not add a second notice.
        handle(AgentJoined("Sara Haddad"))

        assertEquals(listOf("Sara Haddad"), texts)
        assertTrue(manager.messages.value.single().isSystemNotification)
        assertFalse(manager.thinking.value)
    }

    @Test
    fun errorsAreKeptUntilTheConnectionStartsAndASessionEndedByTheServerEndsTheChat() {
        handle(ErrorEvent("Connection failed: gone"))
        assertEquals("Connection failed: gone", manager.error.value)
        handle(ConnectionStarted.INSTANCE)
        assertEquals(null, manager.error.value)

        manager.initializeSession(ChatContext("main-help", "opt-orders", Assistant(closing = "Goodbye!"), "Noor"))
        handle(SessionEnded.INSTANCE)

        // The assistant's closing text comes first, then an entry with empty text that is flagged
        // as the feedback prompt.
        assertEquals(listOf("Goodbye!", ""), texts)
        assertTrue(manager.messages.value.last().isFeedbackMessage)
        assertTrue(manager.sessionStateFlow.value is SessionIdleState)
    }
}
