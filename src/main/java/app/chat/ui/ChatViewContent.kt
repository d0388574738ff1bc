/*
 * Shows the chat input area while a session is active and turns the user's input into
 * session-manager calls. All UI state arrives as Compose state holders owned by the caller. Reads
 * inside Content() subscribe to recomposition, and writes from the handlers redraw the screen.
 * Content() draws ChatInput and, while the sheet flag is true, the attachment popup. Their
 * callbacks go to companion functions that take the state explicitly. Sending picks either the
 * image path or the text-only path, then clears the text, the images and the keyboard. Camera and
 * gallery launches both depend on canAttach.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat2.ActiveSession
import app.chat2.SessionActiveState
import app.ui.AttachmentOptionsPopup
import app.ui.ChatInput
import app.viewmodel.ChatViewModel
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

/**
 * The class creates none of its state. The caller keeps the holders and the launchers and handles
 * the launcher results, including adding picked images to imageUris.
 */
internal class ChatViewContent(
    private val sessionState: State<SessionManagerState>,
    private val imageUris: SnapshotStateList<Uri>,
    private val controller: ChatViewModel,
    private val context: Context,
    private val metadata: Map<String, Any>,
    private val keyboardController: SoftwareKeyboardController?,
    private val canAttach: Boolean,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    private val inputText: MutableState<String>,
    private val isInputDisabled: State<Boolean>,
    private val showAttachmentSheet: MutableState<Boolean>,
    private val cameraUri: MutableState<Uri?>) {
        /**
         * These helpers read nothing from the instance. Each one gets every holder it touches as a
         * parameter, so its effects are limited to what the call site passes in.
         */
        companion object {

            // ── Input handlers ────────────────────────────────────────────────────────────

            private fun openAttachmentSheet(showAttachmentSheet: MutableState<Boolean>) {
                showAttachmentSheet.value = true
            }

            private fun removeImage(imageUris: SnapshotStateList<Uri>, uri: Uri) {
                imageUris.remove(uri)
            }

            private fun sendMessage(
                imageUris: SnapshotStateList<Uri>,
                controller: ChatViewModel,
                context: Context,
                metadata: Map<String, Any>,
                keyboardController: SoftwareKeyboardController?,
                inputText: MutableState<String>,
            ) {
                // Trimming makes whitespace-only input count as empty. For example, "   " with no
                // images returns below, while "   " with one image sends the image with empty
                // content.
                val text = inputText.value.trim()
                val hasText = text.isNotEmpty()
                val hasImages = imageUris.isNotEmpty()
                // On this early return the text field and image list stay as they are.
                if (!hasText && !hasImages) return

                if (hasImages) {
                    // toList makes a separate list, so the imageUris.clear() below does not empty
                    // the list passed to sendMessageWithImages.
                    val uris = imageUris.toList()
                    // The send calls take string metadata, so each value goes through toString();
                    // an Int 42 becomes "42".
                    val stringMeta = metadata.mapValues { it.value.toString() }
                    controller.sessionManager.sendMessageWithImages(
                        context = context,
                        content = text,
                        imageUris = uris,
                        senderType = SenderType.CUSTOMER,
                        metadata = stringMeta
                    )
                } else {
                    val stringMeta = metadata.mapValues { it.value.toString() }
                    controller.sessionManager.sendText(text, SenderType.CUSTOMER, stringMeta)
                }
                // Reset only runs after one of the two send calls returns without throwing. It
                // runs whatever the send's outcome, so a failed send still clears what the user
                // typed.
                inputText.value = ""
                imageUris.clear()
                keyboardController?.hide()
            }

            private fun closeAttachmentSheet(showAttachmentSheet: MutableState<Boolean>) {
                showAttachmentSheet.value = false
            }

            private fun launchCamera(
                canAttach: Boolean,
                cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
                context: Context,
                cameraUri: MutableState<Uri?>,
            ) {
                // When canAttach is false this does nothing. The popup also hides the camera
                // option in that case, because showCamera receives the same flag.
                if (canAttach) {
                    val uri = createCameraImageUri(context)
                    // The URI is saved before launch because the launcher only returns a Boolean,
                    // so the result handler needs cameraUri to find the captured file.
                    cameraUri.value = uri   // 🔥 store it
                    cameraLauncher.launch(uri)
                }
            }

            private fun launchGallery(
                canAttach: Boolean,
                galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
            ) {
                if (canAttach) {
                    // ImageOnly limits the picker to images. The launcher's result type is a list
                    // of URIs, so several images can come back at once.
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
        }

        @Composable
        fun Content() {
            // Only ActiveSession and SessionActiveState show the input. Any other session state
            // draws nothing here.
            when (sessionState.value) {
                is ActiveSession,
                is SessionActiveState -> {
                    // imePadding and the navigation-bar insets keep the input row above the
                    // on-screen keyboard and the system navigation bar.
                    Box(
                        modifier = Modifier
                            .imePadding()
                            .windowInsetsPadding(WindowInsets.navigationBars)
                    ) {
                        // Input row
                        ChatInput(
                            text = inputText.value,
                            onTextChange = { inputText.value = it },
                            isDisabled = isInputDisabled.value,
                            hint = L10n.messageInputHint(),
                            images = imageUris.toList(),
                            onAttach = { openAttachmentSheet(showAttachmentSheet) },
                            onImageRemove = { uri -> removeImage(imageUris, uri) },
                            onSend = {
                                sendMessage(
                                    imageUris = imageUris,
                                    controller = controller,
                                    context = context,
                                    metadata = metadata,
                                    keyboardController = keyboardController,
                                    inputText = inputText
                                )
                            }
                        )
                        // Attachment sheet
                        if (showAttachmentSheet.value) {
                            // The popup exists only while showAttachmentSheet is true, and
                            // onDismiss sets it to false. Camera and gallery clicks do not reset
                            // the flag themselves.
                            AttachmentOptionsPopup(
                                onDismiss = { closeAttachmentSheet(showAttachmentSheet) },
                                onCameraClick = {
                                    launchCamera(
                                        canAttach,
                                        cameraLauncher,
                                        context,
                                        cameraUri
                                    )
                                },
                                onGalleryClick = { launchGallery(canAttach, galleryLauncher) },
                                showCamera = canAttach,
                                showGallery = canAttach
                            )
                        }
                    }
                }
                else -> Unit
            }
        }
}
