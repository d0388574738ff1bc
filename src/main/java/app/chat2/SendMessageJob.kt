/*
 * Posts one text message into an existing session by wrapping the text in a SendMessageRequest and
 * handing it to the manager's postMessage.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.dto.requests.SendMessageRequest
import iq.aau.babylai.android.babylaisdk.core.models.session.RootSession

/**
 * POST message to session
 */
class SendMessageJob(
    private val sessionManager: ChatSessionManager,
    private val messageText: String,
    private val session: RootSession
) {
    suspend operator fun invoke() {
        // Unlike the close signal, nothing is caught here, so any exception from postMessage
        // reaches the caller.
        sessionManager.apply {
            val request = SendMessageRequest(content = messageText)

            // The target id is read from the RootSession's inner session.
            postMessage(request, session.session.id)
        }
    }
}
