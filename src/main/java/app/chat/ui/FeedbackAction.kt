/*
 * Wraps the chat view model as a (message id, feedback state) function that forwards each call
 * unchanged to the session manager's setFeedbackState.
 */
package app.chat.ui

import app.viewmodel.ChatViewModel
import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState

internal class FeedbackAction(
    private val controller: ChatViewModel,
) : (String, FeedbackState) -> Unit {
    override fun invoke(
        messageId: String,
        state: FeedbackState,
    ) {
        controller.sessionManager.setFeedbackState(messageId, state)
    }
}
