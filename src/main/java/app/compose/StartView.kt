/*
 * Shows the entry screen of the help and chat flow. It picks the layout direction from the locale
 * and passes the token callback and error handler to the view model. It then draws
 * StartViewContent inside full-screen content. A remembered chat context is shared with
 * StartViewContent, which shows a loading indicator while the context is null. An effect keyed on
 * useActiveSession and the collected session state fills that context when an active session
 * exists. It uses either the help screen option matching the session's optionId or a
 * direct-assistant context; otherwise it reports an error and leaves the context null.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat2.ActiveSession
import app.chat2.ChatSessionManager
import app.error.DataNotFound
import app.error.NoActiveChatSession
import app.ui.FullScreenWrapper
import app.viewmodel.HelpViewModel
import app.viewmodel.LoadedState
import iq.aau.babylai.android.babylaisdk.BabylAITheme
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import iq.aau.babylai.android.babylaisdk.core.enums.BabylAILocale
import iq.aau.babylai.android.babylaisdk.core.enums.HelpScreenType
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError

object StartView {
    @Composable
    fun StartView(
        screenId: String,
        locale: BabylAILocale,
        theme: BabylAITheme,
        config: ThemeConfig? = null,
        useActiveSession: Boolean,
        onBack: () -> Unit,
        userInfo: Map<String, Any>,
        onChatEvent: ((String) -> Unit)? = null,
        onError: ((BabylAIError) -> Unit)? = null,
        tokenCallback: (suspend () -> String)? = null,
        viewModel: HelpViewModel = viewModel()
    ) {
        // For example, a locale whose isRTL is true gives Rtl, which every composable inside the
        // CompositionLocalProvider below inherits.
        val direction =
            if (locale.isRTL) LayoutDirection.Rtl else LayoutDirection.Ltr
        // The state is remembered across recompositions, and null means the context is not
        // resolved yet or could not be resolved.
        val chatContextState: MutableState<ChatContext?> = remember { mutableStateOf(null) }
        // Each emission from the session manager recomposes this view and restarts the resolving
        // effect, because that effect is keyed on this value.
        val sessionState = ChatSessionManager.shared.sessionStateFlow.collectAsState()
        // The effect is keyed only on tokenCallback, so a new onError passed alone does not reach
        // the view model until tokenCallback also changes.
        LaunchedEffect(tokenCallback) {
            viewModel.validationCallback = tokenCallback
            viewModel.onTokenError = onError
        }
        FullScreenWrapper.FullScreenContent {
            CompositionLocalProvider(LocalLayoutDirection provides direction) {
                StartViewContent(
                    chatContextState,
                    sessionState,
                    theme,
                    config,
                    screenId,
                    userInfo,
                    onBack,
                    onChatEvent,
                    onError,
                    viewModel,
                    useActiveSession
                )
            }
        }
        // Resolves the chat context for the active session once it is available.
        LaunchedEffect(useActiveSession, sessionState.value) {
            if (useActiveSession && sessionState.value is ActiveSession) {
                val session = sessionState.value as? ActiveSession
                chatContextState.value = if (session == null) {
                    onError?.invoke(NoActiveChatSession.INSTANCE)
                    null
                } else {
                    // A non-null optionId selects the option path, and a null optionId falls
                    // through to the direct-assistant check.
                    val optionId = session.session.session.optionId
                    viewModel.validateToken(screenId)
                    // This is null unless the screen state is LoadedState when it is read after
                    // validateToken returns; with an optionId set, a null screen gives an empty
                    // option list and DataNotFound.
                    val helpScreen = (viewModel.screenState.value as? LoadedState)?.helpScreen
                    if (optionId != null) {
                        // If several options share the id, the first in list order is used.
                        val option = helpScreen?.options.orEmpty().firstOrNull { option -> option.id == optionId }
                        if (option == null) {
                            onError?.invoke(DataNotFound.INSTANCE)
                            null
                        } else {
                            ChatContext.fromOption(option)
                        }
                    } else if (helpScreen != null &&
                        helpScreen.screenType == HelpScreenType.DirectAssistant &&
                        helpScreen.assistant != null
                    ) {
                        // Reaching this requires no optionId, a DirectAssistant screen type and a
                        // non-null assistant.
                        ChatContext.direct(screenId, helpScreen)
                    } else {
                        // This covers a session with no optionId whose help screen is missing or
                        // is not a direct assistant.
                        onError?.invoke(NoActiveChatSession.INSTANCE)
                        null
                    }
                }
            }
        }
    }
}
