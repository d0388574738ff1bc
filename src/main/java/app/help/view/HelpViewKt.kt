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

fun hideAndDismiss(onDismiss: () -> Unit, state: MutableState<Boolean>) {
    state.value = false
        onDismiss()
    }

fun clearState(state: MutableState<Option?>) {
    state.value = null
    }
    @Composable
fun ChatViewWithNavigation(chatContext: ChatContext, userInfo: Map<String, Any?>, theme: BabylAITheme, config: ThemeConfig?, onEvent: ((Any?) -> Unit)?, onAction: ((Any?) -> Unit)?, onDismiss: () -> Unit) {
    val showChat = remember { mutableStateOf(true) }
    val chatViewModel = remember(chatContext.optionId ?: chatContext.helpScreenId

    ) { ChatViewModel() }
    if (showChat.value) {
        ChatView( chatContext = chatContext, userInfo = userInfo, onEvent = onEvent, onAction = onAction, onDismiss = remember(onDismiss

        ) { { hideAndDismiss(onDismiss, showChat)

            } }, chatViewModel = chatViewModel, theme = theme, config = config ?: null )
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
 * @param onAction       Optional action callback.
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
    onAction: ((Any?) -> Unit)? = null,
    onEvent: ((Any?) -> Unit)? = null,
) {
    // ── State observation ──────────────────────────────────────────────────
    val screenState by helpViewModel.screenState.collectAsState()
    val sessionState by ChatSessionManager.shared.sessionStateFlow.collectAsState()
    val scope = rememberCoroutineScope()

    // ── Local UI state ─────────────────────────────────────────────────────
    val isDialogShown = remember { mutableStateOf(false) }
    var dialogState = remember { mutableStateOf<Any?>(null) }
    var selectedOption = remember { mutableStateOf<Option?>(null) }

    // ── Selected option flow ───────────────────────────────────────────────
    selectedOption.value?.let { option ->
        val context = ChatContext.fromOption(option)
        ChatViewWithNavigation( chatContext = context, userInfo = userInfo, theme = theme, config = config ?: null, onEvent = onEvent, onAction = onAction, onDismiss = remember(

        ) { {                         clearState(selectedOption)              }
                     }

        )
        return
    }

    // ── Direct assistant screen ────────────────────────────────────────────
    val currentScreenState = screenState
    val helpScreen: HelpScreen? = (currentScreenState as? LoadedState)?.helpScreen
    if (helpScreen != null && helpScreen.screenType === HelpScreenType.DirectAssistant && helpScreen.assistant != null) {
        ChatViewWithNavigation( chatContext = ChatContext.direct(screenId, helpScreen), userInfo = userInfo, theme = theme, config = config ?: null, onEvent = onEvent, onAction = onAction, onDismiss = onDismiss
        )
        return
    }

        // Trigger loading when the view first appears or the screen id changes
        LaunchedEffect(screenId) {
            helpViewModel.loadHelpScreen( screenId

            )
        }

    // ── Main help screen content ───────────────────────────────────────────
    ThemedView( theme = theme, config = config ?: null, content = {
                when (val currentState = screenState) {
                    is LoadedState -> {
                        LoadedHelpView( helpScreen = currentState.helpScreen, onAction = onAction
                        )
                    }
                    is ErrorState -> {
                        val errorHelpScreen = currentState.helpScreen
                        if (errorHelpScreen != null) {
                            ErrorHelpView( helpScreen = errorHelpScreen, onAction = onAction
                            )
                        } else {
                            AAUView( message = currentState.error, onDismiss = onDismiss, onGoToHelp = remember(helpViewModel) {
                                { helpViewModel.loadHelpScreen(screenId)

                                     }
                             } )
                        }
                    }
                    else -> { }
                        }
        }

        )
}

fun noOp() {
}
