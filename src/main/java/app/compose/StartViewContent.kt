/*
 * Chooses what the start screen shows. When useActiveSession is set and the session state is
 * ActiveSession, it shows ChatView once the shared chat context is set, and a centered loading
 * indicator before that. In every other case it shows HelpView, which is driven by the view model.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.ui.ChatView
import app.chat2.ActiveSession
import app.help.view.HelpView
import app.ui.CenteredLoadingIndicator
import app.ui.ThemedView
import app.viewmodel.HelpViewModel
import iq.aau.babylai.android.babylaisdk.BabylAITheme
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

@Composable
fun StartViewContent(
    chatContextState: MutableState<ChatContext?>,
    sessionState: State<SessionManagerState>,
    theme: BabylAITheme,
    config: ThemeConfig?,
    screenId: String,
    userInfo: Map<String, Any>,
    onBack: () -> Unit,
    onChatEvent: ((String) -> Unit)?,
    onError: ((BabylAIError) -> Unit)?,
    viewModel: HelpViewModel,
    useActiveSession: Boolean
) {
    if (useActiveSession && sessionState.value is ActiveSession) {
        if (chatContextState.value != null) {
            ChatView(
                chatContextState.value!!,
                userInfo.mapValues { it.value.toString() },
                onChatEvent,
                onError,
                onBack,
                theme = theme,
                themeConfig = config
            )
        } else {
            // The chat context of the active session is still being resolved.
            ThemedView(theme = theme, themeConfig = config) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CenteredLoadingIndicator()
                }
            }
        }
    } else {
        // This path is taken when useActiveSession is false or the session state is not
        // ActiveSession.
        HelpView(
            screenId,
            userInfo,
            onBack,
            viewModel,
            theme,
            config,
            onError,
            onChatEvent
        )
    }
}
