package app.help.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope
import iq.aau.babylai.android.babylaisdk.BabylAITheme
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import iq.aau.babylai.android.babylaisdk.core.enums.HelpScreenType
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen
import iq.aau.babylai.android.babylaisdk.core.models.session.Option
import app.chat.ui.ChatView
import app.chat2.ChatSessionManager
import app.viewmodel.ChatViewModel
import app.viewmodel.ErrorState
import app.viewmodel.HelpViewModel
import app.viewmodel.LoadedState
import app.ui.ThemedView
import app.error.DataNotFound
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError

/**
 * The chat is hidden before the host is told, so it is gone from the next composition whatever
 * onDismiss does.
 */
fun hideAndDismiss(onDismiss: () -> Unit, state: MutableState<Boolean>) {
    state.value = false
        onDismiss()
    }

/**
 * Clearing the option takes HelpView back to the help screen instead of closing it.
 */
fun clearState(state: MutableState<Option?>) {
    state.value = null
    }
    /**
     * Shows ChatView until it is closed. Null values in userInfo are dropped and the rest are
     * turned into strings: {"id" to 7, "x" to null} becomes {"id" to "7"}.
     */
    @Composable
fun ChatViewWithNavigation(chatContext: ChatContext, userInfo: Map<String, Any?>, theme: BabylAITheme, config: ThemeConfig?, onEvent: ((String) -> Unit)?, onError: ((BabylAIError) -> Unit)?, onDismiss: () -> Unit) {
    val showChat = remember { mutableStateOf(true) }
    // There is one view model per option id, or per help screen id if there is none. A new key
    // creates a fresh one. It lives as long as this composition position, not in a ViewModelStore.
    val chatViewModel = remember(chatContext.optionId ?: chatContext.helpScreenId

    ) { ChatViewModel() }
    // Nothing here sets showChat back to true; after a close the chat stays hidden.
    if (showChat.value) {
        // onClose is remembered per onDismiss, so ChatView gets the same lambda on each
        // recomposition.
        ChatView( chatContext = chatContext, extras = userInfo.filterValues { it != null }.mapValues { it.value.toString() }, onMessageReceived = onEvent, onError = onError, onClose = remember(onDismiss

        ) { { hideAndDismiss(onDismiss, showChat)

            } }, viewModel = chatViewModel, theme = theme, themeConfig = config )
    }
}

/**
 * Main BabylAI help view.
 *
 * Observes the screen state of the [HelpViewModel] via [collectAsState] and either
 * opens a chat directly (selected option or direct-assistant screen) or shows the
 * help screen content.
 *
 * @param screenId       The help screen identifier used to load the help screen.
 * @param userInfo       User context passed on to the chat view.
 * @param onDismiss      Callback when the view should close.
 * @param helpViewModel  ViewModel controlling data loading.
 * @param theme          Light or Dark theme selection.
 * @param config         Optional theme configuration.
 * @param onError        Optional error callback.
 * @param onEvent        Optional event callback.
 */
@Composable
fun HelpView(
    screenId: String,
    userInfo: Map<String, Any?> = emptyMap(),
    onDismiss: () -> Unit = { noOp() },
    helpViewModel: HelpViewModel = viewModel(),
    theme: BabylAITheme = BabylAITheme.LIGHT,
    config: ThemeConfig? = null,
    onError: ((BabylAIError) -> Unit)? = null,
    onEvent: ((String) -> Unit)? = null,
) {
    // ── State observation ──────────────────────────────────────────────────
    val screenState = helpViewModel.screenState.collectAsState()
    // The shared manager's session state lets the help screen know about a chat that is already
    // running.
    val sessionState = ChatSessionManager.shared.sessionStateFlow.collectAsState()
    val scope = rememberCoroutineScope()

    // ── Local UI state ─────────────────────────────────────────────────────
    var selectedOption = remember { mutableStateOf<Option?>(null) }

    // ── Selected option flow ───────────────────────────────────────────────
    selectedOption.value?.let { option ->
        val context = ChatContext.fromOption(option)
        // Closing this chat clears the selection and returns to the help screen. It does not
        // dismiss the whole view.
        ChatViewWithNavigation( chatContext = context, userInfo = userInfo, theme = theme, config = config, onEvent = onEvent, onError = onError, onDismiss = remember(

        ) { {                         clearState(selectedOption)              }
                     }

        )
        // Returning early takes the load effect out of the composition, so the screen loads again
        // when the option is cleared.
        return
    }

        // Trigger loading when the view first appears or the screen id changes
        LaunchedEffect(screenId) {
            // Runs again only when screenId changes.
            helpViewModel.loadHelpScreen( screenId

            )
        }

    // ── Direct assistant screen ────────────────────────────────────────────
    val currentScreenState = screenState.value
    // Null unless the state is LoadedState, for example while loading or on error.
    val helpScreen: HelpScreen? = (currentScreenState as? LoadedState)?.helpScreen
    // A direct-assistant screen with an assistant skips the help screen. Closing its chat
    // dismisses the whole view.
    if (helpScreen != null && helpScreen.screenType === HelpScreenType.DirectAssistant && helpScreen.assistant != null) {
        ChatViewWithNavigation( chatContext = ChatContext.direct(screenId, helpScreen), userInfo = userInfo, theme = theme, config = config, onEvent = onEvent, onError = onError, onDismiss = onDismiss
        )
        return
    }

    // ── Main help screen content ───────────────────────────────────────────
    ThemedView( theme = theme, themeConfig = config, content = {
                // The help screen itself: loading, options, errors with Try again, the active-chat dialog
                HelpView(
                    screen = helpScreen,
                    uiState = screenState,
                    sessionState = sessionState,
                    scope = scope,
                    controller = helpViewModel,
                    onError = { error -> onError?.invoke(error as? BabylAIError ?: DataNotFound.INSTANCE) },
                    onBack = onDismiss,
                    screenId = screenId,
                    selectedOption = selectedOption
                )
        }

        )
}

/**
 * The default onDismiss does nothing.
 */
fun noOp() {
}
