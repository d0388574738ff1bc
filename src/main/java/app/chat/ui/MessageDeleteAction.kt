/*
 * Callback that takes a message id and passes it to the session manager's retryMessage.
 */
package app.chat.ui

import app.viewmodel.ChatViewModel

internal class MessageDeleteAction(
    private val controller: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(messageId: String) {
        controller.sessionManager.retryMessage(messageId)
    }
}
