package sdk.chat

import app.chat2.ActiveSession
import app.chat2.ChatSessionManager
import app.chat2.PostSessionSignal
import app.chat2.SessionActiveState
import auth.TokenStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reset sequence.
 * Ends an active chat session in the background, clears saved auth tokens,
 * purges local messages, resets the session state and the thinking flag.
 */
class ClearSessionLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = ChatSessionManager.shared

        // If there is an active session, we trigger a background end-of-session signal
        val state = manager.sessionState.value
        if (state is ActiveSession) {
            // The id is captured here because sessionState is overwritten below, before the
            // launched signal may run.
            val sessionId = state.session.session.id
            manager.endChat()

            // Run signal on a background coroutine to detach from awaiting
            manager.scope.launch {
                // Launched on the manager's scope, not the passed one, so invoke returns without
                // waiting for it.
                PostSessionSignal(manager, sessionId)()
            }
        }

        // Clear tokens and active session references
        TokenStorage.shared.clear()
        manager.messages.value = emptyList()
        manager.sessionState.value = SessionActiveState.INSTANCE
        manager.thinking.value = false
        manager.error.value = null
    }
}
