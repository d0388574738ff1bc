/*
 * Builds a chat screen from a ChatViewModel and hands the UI to ChatContent. The view model's
 * message, session, loading and error flows are collected as Compose state. Local state holds the
 * input text, dialog and sheet flags, and up to two attached image URIs. Gallery and camera
 * results pass through helpers that append to the shared attachment list. Effects keyed on
 * chatContext, the current error and the message count start the chat, report errors and scroll. A
 * Unit-keyed DisposableEffect returns a SessionDisposable for the whole time the screen is in
 * composition.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.font.WithWindowInsetsManagement
import app.viewmodel.ChatViewModel
import iq.aau.babylai.android.babylaisdk.BabylAITheme
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import java.io.File

@Composable
fun ChatView(
    chatContext: ChatContext,
    extras: Map<String, String> = emptyMap(),
    onMessageReceived: ((String) -> Unit)? = null,
    onError: ((BabylAIError) -> Unit)? = null,
    onClose: () -> Unit = {},
    viewModel: ChatViewModel = viewModel(),
    theme: BabylAITheme = BabylAITheme.LIGHT,
    themeConfig: ThemeConfig? = null
) {
    // The State object is kept alongside the delegated messages because scrollToTopEffect and
    // ChatContent receive the State itself, while messages.size keys the scroll effect.
    val messagesState = viewModel.messagesStateFlow.collectAsState()
    val messages by messagesState
    val sessionState = viewModel.sessionStateFlow.collectAsState()
    val isLoading = viewModel.loadingStateFlow.collectAsState()
    // These use remember rather than rememberSaveable, so draft text and attachments survive
    // recomposition but are reset if the screen is recreated.
    val inputText = remember { mutableStateOf("") }
    val showEndChatDialog = remember { mutableStateOf(false) }
    val attachedImages = remember { mutableStateListOf<Uri>() }
    val showAttachmentSheet = remember { mutableStateOf(false) }
    val cameraImageUri = remember { mutableStateOf<Uri?>(null) }

    val maxImages = 2
    // Recomputed on every recomposition because attachedImages is a snapshot list read here; with
    // 0 or 1 images it is true, with 2 it is false.
    val canAttachMore = attachedImages.size < maxImages

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()

    // The picker caps a single pick at maxImages but does not know how many are already attached,
    // so appendPickedUris trims the result.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(maxImages)
    ) { uris ->
        appendPickedUris(maxImages, attachedImages, uris)
    }

    // TakePicture only reports success, so the target URI has to be placed in cameraImageUri
    // before launching and is read back in the callback.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success ->
        appendCapturedImage(cameraImageUri, attachedImages, success)
    }

    // Runs on first composition and restarts, cancelling the previous run, only when a different
    // chatContext is passed.
    LaunchedEffect(chatContext) {
        chatInitializer(chatContext, onError, viewModel, onMessageReceived)
    }

    val errorState = viewModel.errorStateFlow.collectAsState()
    // This composition's error: the effect reports it, not the one the state may hold by the time it runs
    val error = errorState.value

    // Keyed on the value, so it also runs with the initial value, which may be null; the same
    // error value arriving twice in a row does not re-run it.
    LaunchedEffect(error) {
        errorEmitter(error, onError)
    }

    // Only a change in the message count triggers scrolling, so a message replaced in place does
    // not.
    LaunchedEffect(messages.size) {
        scrollToTopEffect(listState, messagesState)
    }

    DisposableEffect(Unit) {
        registerDisposableEffect(viewModel, this)
    }

    WithWindowInsetsManagement {

        // The chat screen: ThemedView { ChatScreenContent(...) }, as ChatContent lays it out
        ChatContent(
            theme,
            themeConfig,
            sessionState,
            coroutineScope,
            viewModel,
            onClose,
            showEndChatDialog,
            attachedImages,
            context,
            extras,
            keyboardController,
            canAttachMore,
            cameraLauncher,
            galleryLauncher,
            inputText,
            isLoading,
            showAttachmentSheet,
            cameraImageUri,
            listState,
            messagesState,
            chatContext
        ).invoke(currentComposer, 0)
    }
}

/**
 * With one image attached and three URIs picked, remaining is 1 and only the first URI is added;
 * with two attached nothing is added. Duplicates are not filtered.
 */
private fun appendPickedUris(maxImages: Int, attachedImages: SnapshotStateList<Uri>, uris: List<Uri>) {
    val remaining = maxImages - attachedImages.size
    if (remaining > 0) {
        attachedImages.addAll(uris.take(remaining))
    }
}

/**
 * On cancel or failure the list is left unchanged; a null cameraImageUri also adds nothing.
 */
private fun appendCapturedImage(
    cameraImageUri: MutableState<Uri?>,
    attachedImages: SnapshotStateList<Uri>,
    success: Boolean
) {
    val uri = cameraImageUri.value
    if (success && uri != null) {
        attachedImages.add(uri)
    }
}

/**
 * createTempFile creates an empty file and inserts a random part before ".jpg", so names stay
 * unique even within the same millisecond. getUriForFile throws IllegalArgumentException unless a
 * FileProvider with this exact authority is declared and its paths cover cacheDir.
 */
fun createCameraImageUri(context: Context): Uri {
    val imageFile = File.createTempFile("camera_image_${System.currentTimeMillis()}", ".jpg", context.cacheDir)
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.babylai.fileprovider",
        imageFile
    )
}

/**
 * Because the effect key is Unit, Compose disposes this result only when ChatView leaves
 * composition.
 */
private fun registerDisposableEffect(
    viewModel: ChatViewModel,
    scope: DisposableEffectScope
): DisposableEffectResult = SessionDisposable(viewModel)
