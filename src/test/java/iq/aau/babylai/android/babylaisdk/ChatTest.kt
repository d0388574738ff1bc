/*
 * Drives the chat screen end to end through the Compose rule under Robolectric. Each test opens an
 * option's chat, sends messages and waits for the rendered replies. It then checks three things:
 * what the `sdk` rule's server recorded, what the host's reply callback collected in `received`,
 * and which errors reached `sdk.errors`. The retry tests also read `ChatSessionManager.shared`
 * directly to see the retry mark each message carries.
 */
package iq.aau.babylai.android.babylaisdk

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.chat2.ChatSessionManager
import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val sdk = StandInSdk()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Filled by the reply callback handed to `openChat`. Its size counts the replies that reached
     * the host, and its entries keep the reply text with its markdown markers, as the `**Second
     * question**` check shows.
     */
    private val received = mutableListOf<String>()

    private fun openOrdersChat() = compose.openChat("Orders and delivery", "Hi, I'm Noor") { received += it }

    private fun send(text: String) = compose.send(text)

    /**
     * `single()` fails the test unless exactly one session exists, so each caller also proves that
     * all messages went through one session.
     */
    private fun session() = sdk.server.sessions().single()

    @Test
    fun theFirstMessageCreatesTheSessionAndTheAiReplyShowsAsMarkdown() {
        openOrdersChat()

        send("Where is my parcel?")

        // Asserted right after sending without waiting, so the user's own bubble must show before
        // any server reply arrives.
        compose.onNodeWithText("Where is my parcel?").assertExists()
        compose.waitForText("Noor is typing…")
        compose.waitForText("You wrote: Where is my parcel?", substring = true)
        // The typing line must vanish once the reply is in. `waitUntil` polls for up to 10 000 ms
        // because its removal can trail the reply's rendering.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Noor is typing…").fetchSemanticsNodes().isEmpty() }
        // The session carries the option behind "Orders and delivery" and the user attributes the
        // chat was opened with.
        assertEquals("opt-orders", session().optionId)
        assertEquals(mapOf("name" to "Test user"), session().user)
        // Only the user's text is stored in the session's messages, not the assistant's reply.
        assertEquals(listOf("Where is my parcel?"), session().messages.map { it.messageContent })
    }

    @Test
    fun laterMessagesGoToTheSameSessionAndEachReplyReachesTheHost() {
        openOrdersChat()
        send("First question")
        compose.waitForText("You wrote: First question", substring = true)

        send("Second question")
        compose.waitForText("You wrote: Second question", substring = true)

        // Both questions land in one session, in the order they were sent.
        assertEquals(listOf("First question", "Second question"), session().messages.map { it.messageContent })
        assertEquals(2, received.size)
        // The host gets the reply's raw markdown, in which the echoed question is bolded.
        assertTrue(received.last().contains("**Second question**"))
    }

    @Test
    fun anAgentJoinsAndAnswersWithoutTheThinkingIndicator() {
        openOrdersChat()
        send("Can I talk to an agent?")

        compose.waitForText("Sara Haddad has joined the conversation")
        // The agent's answer reaches the host through the same callback as an AI reply.
        awaitUntil { received.size == 1 }

        send("Thanks")
        awaitUntil { received.size == 2 }
        // Checked after the second agent answer has arrived, so no typing line was left behind
        // while an agent is answering.
        compose.onNodeWithText("is typing", substring = true).assertDoesNotExist()
    }

    @Test
    fun aFailedSendIsMarkedRetrySendsItAgainAndTheHostIsToldOfTheFailureOnce() {
        // Compose state, so flipping it recomposes the content and swaps `makeView` for
        // `presentActiveChat`. The chat's `onDismiss` flips it back.
        var reopen by mutableStateOf(false)
        compose.setContent {
            if (reopen) BabylAI.shared.presentActiveChat(BabylAITheme.LIGHT, "main-help", onDismiss = { reopen = false })
            else BabylAI.shared.makeView(BabylAITheme.LIGHT, emptyMap(), "main-help")
        }
        compose.waitForText("Orders and delivery")
        compose.onNodeWithText("Orders and delivery").performClick()
        send("First question")
        compose.waitForText("You wrote: First question", substring = true)
        // Arms a failure for the next send only; "First question" has already gone through.
        sdk.server.failNext("/send-message")

        send("Lost question")
        // The failed bubble gains a Retry button, and clicking it sends the same text again.
        compose.waitForDescription("Retry")
        compose.onNodeWithContentDescription("Retry").performClick()

        compose.waitForText("You wrote: Lost question", substring = true)
        compose.onNodeWithContentDescription("Retry").assertDoesNotExist()
        // After the retry the session holds the lost message once, after the first one.
        assertEquals(listOf("First question", "Lost question"), session().messages.map { it.messageContent })

        // Neither reopening the chat nor starting another option's chat reports the old failure again
        reopen = true
        // `presentActiveChat` must show the same session's history, including the retried message.
        compose.waitForText("You wrote: Lost question", substring = true)
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Account and payments")
        compose.onNodeWithText("Account and payments").performClick()
        // Pressing "Close" on the prompt goes ahead with the new option's chat, as the greeting
        // awaited next shows.
        compose.onNodeWithText("Close").performClick()
        compose.waitForText("Hello, I'm Sami", substring = true)
        // A single error stands for the failure, even across the retry, the reopening and the
        // switch to another option.
        assertEquals(listOf("Unexpected HTTP status code: 500"), sdk.errors.map { it.message })

        // A later failure is still reported
        sdk.server.failNext("/send-message")
        send("Card declined")
        compose.waitForDescription("Retry")
        // The new failure in the new session is added as a second report.
        assertEquals(2, sdk.errors.size)
    }

    @Test
    fun retryingAFailedMessageThatIsNoLongerTheLastClearsItsOwnMark() {
        openOrdersChat()
        send("First question")
        compose.waitForText("You wrote: First question", substring = true)
        sdk.server.failNext("/send-message")
        send("Lost question")
        compose.waitForDescription("Retry")
        send("Next question")
        compose.waitForText("You wrote: Next question", substring = true)

        // Only "Lost question" failed, so this is its Retry button, even though that message is no
        // longer the newest.
        compose.onNodeWithContentDescription("Retry").performClick()

        compose.waitForText("You wrote: Lost question", substring = true)
        val userMessages = ChatSessionManager.shared.messages.value.filter { it.isSentByUser }
        // `distinct()` collapsing to a single `NONE` means every user message, the retried one
        // included, ends without a retry mark.
        assertEquals(listOf(MessageRetryState.NONE), userMessages.map { it.retryState }.distinct())
    }

    @Test
    fun aLongPressCopiesTheMessageText() {
        openOrdersChat()

        // A substring match, because the bubble holds the longer full greeting.
        compose.onNodeWithText("Hi, I'm Noor", substring = true).performTouchInput { longClick() }

        // Robolectric backs the clipboard service. The `!!` fails the test if nothing was copied,
        // and the assertion needs the whole bubble text, not just the matched part.
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        assertEquals(
            "Hi, I'm Noor. Ask me anything about your orders and deliveries.",
            clipboard!!.primaryClip!!.getItemAt(0).text.toString()
        )
    }
}
