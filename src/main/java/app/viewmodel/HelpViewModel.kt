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
import kotlinx.coroutines.launch

class HelpViewModel(
) : ViewModel() {

    // Manager dependencies
    val helpRepository = HelpScreenManager.shared
    val sessionManager = ChatSessionManager.shared

    // Token validation and error handling
    var validationCallback: ((String) -> Boolean)? = null
    var onTokenError: ((AuthenticationFailed) -> Unit)? = null

    // State flows
     val mutableScreenState = MutableStateFlow<ScreenState>(ScreenState.EmptyState)
    val screenState: StateFlow<ScreenState> = mutableScreenState.asStateFlow()

    private val mutableFlags = MutableStateFlow<Set<String>>(emptySet())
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
                    isLoading -> ScreenState.LoadingState
                    screen != null -> LoadedState(screen)
                    else -> ScreenState.EmptyState
                }
            }.collect { screenState ->
                mutableScreenState.value = screenState
            }
        }
    }
}
