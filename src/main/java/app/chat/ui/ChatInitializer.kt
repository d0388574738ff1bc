/*
 * Starts a chat session for a context. It rejects a context with an empty helpScreenId, launches
 * the view model's observers, and initializes the session manager with the host's message
 * callback. If the session is already active, it then shows the assistant's greeting.
 */
package app.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat2.SessionActiveState
import app.error.MissingArgumentError
import app.viewmodel.ChatViewModel
import app.viewmodel.ObserveErrorLambda
import app.viewmodel.ObserveFlagLambda
import app.viewmodel.ObserveSessionLambda
import app.viewmodel.ObserveTextLambda
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import kotlinx.coroutines.launch

suspend fun chatInitializer(
    chatContext: ChatContext,
    onError: ((MissingArgumentError) -> Unit)?,
    vm: ChatViewModel,
    onMessageReceived: ((String) -> Unit)?
) {
    // An empty helpScreenId is reported and stops everything before any observer or session work;
    // with a null onError the failure is silent.
    if (chatContext.helpScreenId.isEmpty()) {
        onError?.invoke(MissingArgumentError("helpScreenId"))
        return
    }

    //<editor-fold desc="state-observer-lambdas">
    vm.viewModelScope.launch { ObserveFlagLambda(vm)() }
    // Each observer runs in viewModelScope, so it lives as long as vm, and this function does not
    // wait for it.
    vm.viewModelScope.launch { ObserveTextLambda(vm)() }
    vm.viewModelScope.launch { ObserveErrorLambda(vm)() }
    vm.viewModelScope.launch { ObserveSessionLambda(vm)() }
    //</editor-fold>

    //<editor-fold desc="initialize-session-manager">
    val sessionManager = vm.sessionManager
    sessionManager.initializeSession(chatContext)
    // The host's callback gets the text of each AI or agent message
    sessionManager.onMessageReceived = onMessageReceived
    //</editor-fold>

    if (sessionManager.sessionState.value is SessionActiveState) {
        // This is reached only when initializeSession left the session active; a null assistant or
        // an empty greeting leaves messages unchanged.
        val message = chatContext.assistant?.greeting
        if (!message.isNullOrEmpty()) {
            // Assigning replaces the whole list with the single greeting, so any earlier messages
            // are dropped.
            sessionManager.messages.value = listOf(
                Message(
                    text = message,
                    senderType = SenderType.AI,
                    needsAgent = false,
                    isSentByUser = false
                )
            )
        }
    }
}
