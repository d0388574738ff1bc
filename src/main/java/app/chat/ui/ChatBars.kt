/*
 * Wraps the chat's top bar, bottom bar and message row so each can be called as an ordinary
 * composable. ChatTopBar and MessageItem build a content object from their arguments and invoke it
 * on the current composer. ChatBottomBar builds a ChatViewContent and calls its Content().
 * chatTopAppBar is the Material3 app bar that the top bar's title, navigation and actions lambdas
 * are placed into. All state objects belong to the caller and are passed through unchanged, so
 * changes the content makes to them reach the caller.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.theme.BabylAIColorsAccessor
import app.viewmodel.ChatViewModel
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

/**
 * The chat's top bar: the app bar TopBarContent lays out (header logo, back, end-chat action).
 */
@Composable
fun ChatTopBar(
    onBackClick: () -> Unit,
    sessionState: State<SessionManagerState>,
    showEndChatDialog: MutableState<Boolean>
) {
    // The content is invoked directly on this composable's own composer, so it joins the same
    // composition rather than starting a separate one.
    TopBarContent(onBackClick, sessionState, showEndChatDialog).invoke(currentComposer, 0)
}

/**
 * The material app bar of [TopBarContent], on the palette's background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun chatTopAppBar(
    title: @Composable () -> Unit,
    navigation: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    // The container colour is the theme's background, which ThemeColors maps to the scheme's
    // surface, so the bar blends with the page behind it.
    TopAppBar(
        title = title,
        navigationIcon = navigation,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = BabylAIColorsAccessor.current.background)
    )
}

/**
 * The chat's bottom bar: the input row and the attachment menu of [ChatViewContent].
 */
@Composable
fun ChatBottomBar(
    sessionState: State<SessionManagerState>,
    imageUris: SnapshotStateList<Uri>,
    viewModel: ChatViewModel,
    context: Context,
    extras: Map<String, String>,
    keyboardController: SoftwareKeyboardController?,
    canAttach: Boolean,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    inputText: MutableState<String>,
    isInputDisabled: State<Boolean>,
    showAttachmentSheet: MutableState<Boolean>,
    cameraUri: MutableState<Uri?>
) {
    // The arguments are positional and must keep the order of ChatViewContent's constructor; two
    // swapped arguments of the same type would still compile.
    ChatViewContent(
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
    ).Content()
}

/**
 * One row of the message list: the items{} body of [MessageItemContent] for this message.
 */
@Composable
fun MessageItem(message: Message, chatContext: ChatContext, viewModel: ChatViewModel) {
    // The message is wrapped in a one-element list, and the body is run with index 0, so it always
    // renders this message alone.
    MessageItemContent(listOf(message), chatContext, viewModel).invoke(null, 0, currentComposer, 0)
}
