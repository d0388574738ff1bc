/*
 * Renders the chat screen: a Scaffold with a top bar, a bottom input bar and a scrolling message
 * list, plus an end-chat confirmation dialog drawn over it. All state is owned by the caller and
 * passed in, so the screen recomposes when the caller's session, message, input or dialog state
 * changes. The top bar receives the dialog flag, and the dialog's three callbacks reset it to
 * false. Confirming also ends the current session through the view model, but only when the
 * session state is an ActiveSession.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat2.ActiveSession
import app.theme.BabylAIColorsAccessor
import app.ui.AlertDialogs
import app.viewmodel.ChatViewModel
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState
import iq.aau.babylai.android.babylaisdk.core.utils.L10n
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Apart from the remembered dialog callbacks, this function keeps no state of its own, so the
 * caller must keep these State and MutableState objects alive across recompositions.
 */
@Composable
fun ChatScreenContent(
    sessionState: State<SessionManagerState>,
    scope: CoroutineScope,
    viewModel: ChatViewModel,
    onBackClick: () -> Unit,
    showEndChatDialog: MutableState<Boolean>,
    imageUris: SnapshotStateList<Uri>,
    context: Context,
    extras: Map<String, String>,
    keyboardController: SoftwareKeyboardController?,
    canAttach: Boolean,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    inputText: MutableState<String>,
    isInputDisabled: State<Boolean>,
    showAttachmentSheet: MutableState<Boolean>,
    cameraUri: MutableState<Uri?>,
    listState: LazyListState,
    messagesState: State<List<Message>>,
    chatContext: ChatContext
) {
    // Because contentWindowInsets is safeDrawing, the paddingValues handed to the content cover
    // both bars and the system insets, so messages are not drawn underneath them.
    Scaffold(
        topBar = {
            ChatTopBar(onBackClick, sessionState, showEndChatDialog)
        },
        bottomBar = {
            ChatBottomBar(
                sessionState,
                imageUris,
                viewModel,
                context,
                extras,
                keyboardController,
                canAttach,
                cameraLauncher,
                galleryLauncher,
                inputText,
                isInputDisabled,
                showAttachmentSheet,
                cameraUri
            )
        },
        containerColor = BabylAIColorsAccessor.current.background,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        ) {
            // With reverseLayout, index 0 sits at the bottom. For messages [A, B, C], the reversed
            // list [C, B, A] puts C at the bottom and A at the top, so the screen reads A, B, C
            // from top to bottom and stays anchored at the latest message. Items are keyed by id,
            // so ids must be unique, because LazyColumn rejects duplicate keys.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                reverseLayout = true,
                verticalArrangement = Arrangement.Bottom
            ) {
                // The list is laid out in reverse, so the newest message comes first.
                messagesState.value.reversed().let { reversedMessages ->
                    items(reversedMessages, key = { it.id }) { message ->
                        MessageItem(message,
                            chatContext = chatContext,
                            viewModel = viewModel)
                    }
                }
            }
        }
    }
    // The dialog is drawn outside the Scaffold and only while the flag is true. Its strings are
    // looked up on each such composition.
    if (showEndChatDialog.value) {
        val title = L10n.endChat()
        val description = L10n.endChatDesc()
        val confirm = L10n.confirm()
        val cancel = L10n.cancel()
        // The lambda reads sessionState.value when it is clicked, not when it is composed, so it
        // acts on the session that is current at that moment.
        val onConfirmClick = remember(sessionState, scope, viewModel) {
            {
                // The dialog closes before the session check, so confirming always dismisses it,
                // even when no session is active.
                showEndChatDialog.value = false
                val value = sessionState.value
                // Only an ActiveSession carries a session id. For any other state, confirming
                // simply closes the dialog.
                if (value is ActiveSession) {
                    // Ending the session runs in the caller's scope, so the click handler returns
                    // at once and the work lasts only as long as that scope.
                    scope.launch {
                        viewModel.endSession(value.session.session.id)
                    }
                }
            }
        }
        // Cancelling only clears the flag and leaves the session untouched.
        val onDismissClick = remember {
            {
                showEndChatDialog.value = false
            }
        }
        // Dismissing from outside the dialog, such as by the back press or a tap outside, behaves
        // the same as cancelling.
        val onDismissRequest = remember {
            {
                showEndChatDialog.value = false
            }
        }
        AlertDialogs.AlertDialog(
            title = title,
            description = description,
            confirm = confirm,
            cancel = cancel,
            onConfirmClick = onConfirmClick,
            onDismissClick = onDismissClick,
            onDismissRequest = onDismissRequest
        )
    }
}
