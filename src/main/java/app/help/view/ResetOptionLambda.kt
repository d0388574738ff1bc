/*
 * Switches the help flow to a pending option. If the shared session manager holds an
 * ActiveSession, it starts a session for that id on a separate ChatViewModel. It then suspends
 * until the shared state matches IsEndedOrIdleLambda. Only when an option is pending does it clear
 * the view model's messages, thinking flag, error and flags, mark the session active, and promote
 * the pending option to selected.
 */
package app.help.view

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.chat2.ActiveSession
import app.chat2.ChatSessionManager
import app.chat2.SessionActiveState
import app.viewmodel.ChatViewModel
import app.viewmodel.HelpViewModel
import app.viewmodel.StartSessionLambda
import iq.aau.babylai.android.babylaisdk.core.models.session.Option
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ResetOptionLambda(
    private val pendingOptionState: MutableState<Option?>,
    private val viewModel: HelpViewModel,
    private val selectedOptionState: MutableState<Option?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = ChatSessionManager.shared.sessionStateFlow.value
        if (state is ActiveSession) {
            val proxyViewModel = ChatViewModel()
            val sessionId = state.session.session.id
            // This is launched in the proxy view model's own scope, so this call does not wait for
            // it to finish.
            proxyViewModel.viewModelScope.launch { StartSessionLambda(proxyViewModel, sessionId)() }
            // Wait until the previous session has left the active state
            ChatSessionManager.shared.sessionStateFlow.first(IsEndedOrIdleLambda())
        }
        pendingOptionState.value?.let { pending ->
            with(viewModel.sessionManager) {
                messages.value = emptyList()
                sessionState.value = SessionActiveState.INSTANCE
                setThinking(false)
                error.value = null
            }
            viewModel.mutableFlags.value = emptySet()
            selectedOptionState.value = pending
            pendingOptionState.value = null
        }
    }
}
