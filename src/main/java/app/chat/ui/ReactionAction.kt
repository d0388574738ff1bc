/*
 * Forwards a message id and rating to setFeedbackRating; nothing here checks the rating's range,
 * so any Int reaches the session manager.
 */
package app.chat.ui

import app.viewmodel.ChatViewModel

internal class ReactionAction(
    private val controller: ChatViewModel,
) : (String, Int) -> Unit {
    override fun invoke(
        messageId: String,
        rating: Int,
    ) {
        controller.sessionManager.setFeedbackRating(messageId, rating)
    }
}
