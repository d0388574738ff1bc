/*
 * Callback that passes a message id and a free-text note on to the session manager's
 * setFeedbackNote.
 */
package app.chat.ui

import app.viewmodel.ChatViewModel

internal class NoteAction(
    private val controller: ChatViewModel,
) : (String, String) -> Unit {
    override fun invoke(
        messageId: String,
        note: String,
    ) {
        controller.sessionManager.setFeedbackNote(messageId, note)
    }
}
