package sdk.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat2.ActiveSession
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Background coroutine closure responsible for resolving the visual presentation state
 * of the session by analyzing the active session state flow.
 */
class PresentActiveChatLambda(
    private val activeChatState: State<SessionManagerState>,
    private val chatPresentedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Assume presenting chat view if state is ActiveSession
        chatPresentedState.value = activeChatState.value is ActiveSession
    }
}
