/*
 * Ends the current chat, then runs PostSessionSignal for sessionId in the manager's scope.
 */
package app.viewmodel

import app.chat2.PostSessionSignal
import kotlinx.coroutines.launch

class StartSessionLambda (
    private val viewModel: ChatViewModel,
    private val sessionId: String,
) {
    operator fun invoke() {
        viewModel.sessionManager.endChat()
        // launch returns at once, so invoke does not wait for the signal.
        viewModel.sessionManager.scope.launch { PostSessionSignal(viewModel.sessionManager, sessionId).invoke() }

    }
}
