/*
 * Callback that takes a message id and passes it to the session manager's submitFeedback.
 */
package app.chat.ui

import app.viewmodel.ChatViewModel

internal class MessageRetryAction(
    private val controller: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(messageId: String) {
        controller.sessionManager.submitFeedback(messageId)
    }
}
