package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.ChatSessionManager
import app.chat2.HelpScreenManager
import app.error.AuthenticationFailed
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import app.help.view.LoadSessionLambda
import app.help.view.ReloadSessionLambda
import app.help.view.ResetOptionLambda
import iq.aau.babylai.android.babylaisdk.core.models.session.Option

class HelpViewModel(
) : ViewModel() {

    // Manager dependencies
    val helpRepository = HelpScreenManager.shared
    val sessionManager = ChatSessionManager.shared

    // Token validation and error handling
    var validationCallback: (suspend () -> String)? = null
    var onTokenError: ((AuthenticationFailed) -> Unit)? = null

    // State flows
     @JvmField val mutableScreenState = MutableStateFlow<ScreenState>(ScreenStateEmpty.INSTANCE)
    val screenState: StateFlow<ScreenState> = mutableScreenState.asStateFlow()

    internal val mutableFlags = MutableStateFlow<Set<String>>(emptySet())
    val flags = mutableFlags.asStateFlow()

    init {
        // Map the help screen, loading and error flows to a single screen state
        viewModelScope.launch {
            combine(
                helpRepository.screenFlow,
                helpRepository.loadingFlow,
                helpRepository.errorFlow
            ) { screen, isLoading, error ->
                when {
                    error != null -> ErrorState(error)
                    isLoading -> ScreenStateReady.INSTANCE
                    screen != null -> LoadedState(screen)
                    else -> ScreenStateEmpty.INSTANCE
                }
            }.collect { screenState ->
                mutableScreenState.value = screenState
            }
        }
    }

    /** Checks the host's token, then loads the help screen (in the view model's scope) */
    fun loadHelpScreen(screenId: String) {
        viewModelScope.launch { loadSession(screenId) }
    }

    suspend fun loadSession(screenId: String) = LoadSessionLambda(this, screenId)(viewModelScope)

    suspend fun reloadSession(screenId: String) = ReloadSessionLambda(this, screenId)(viewModelScope)

    /** Checks the host's token, loads the help screen and waits until it is loaded or failed */
    suspend fun validateToken(screenId: String) {
        ValidateTokenLambda(this, screenId)()
        screenState.first { it is LoadedState || it is ErrorState }
    }

    /** Ends the active session of another option, then makes [option] the selected one */
    suspend fun switchOption(option: Option) =
        ResetOptionLambda(mutableStateOf(option), this, mutableStateOf(null))(viewModelScope)
}
