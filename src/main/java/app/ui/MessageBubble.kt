/*
 * Chooses and draws each row of the chat. messageBubble sorts a message into the thinking
 * indicator, the agent divider, a system notice, the feedback card or a normal bubble. Normal
 * bubbles go to messageContent, with the avatar, the row's maximum width and the formatted time.
 * The internal pieces draw the avatar circle, the bubble with its images, markdown text and
 * full-screen viewer, the failed-send row with retry, and an image thumbnail with its upload state
 * overlay. All colours come from ThemeColorsAccessor, so they follow the scheme ThemedView
 * provides.
 */
package app.ui

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.font.DrawableIds
import app.internal.ChatTheme
import app.theme.ThemeColorsAccessor
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import iq.aau.babylai.android.babylaisdk.R
import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageUploadState
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.utils.L10n
import java.text.SimpleDateFormat
import java.util.Locale

/** Text of the marker message ChatSessionManager shows while the AI is answering */
private const val THINKING_MESSAGE = "thinking"

/** Text of the marker message put in where an agent takes over from the AI */
private const val AGENT_DIVIDER_MESSAGE = "agent_divider"

/**
 * One row of the chat: the thinking indicator, the divider before an agent's messages, the notice
 * that an agent joined, the feedback card, or the message itself (the user's own on the end side).
 * The callbacks get the message's id.
 */
@Composable
fun messageBubble(
    message: Message,
    assistantName: String? = null,
    onRetry: (String) -> Unit,
    onFeedbackState: (String, FeedbackState) -> Unit,
    onRating: (String, Int) -> Unit,
    onNote: (String, String) -> Unit,
    onSubmit: (String) -> Unit,
) {
    // The branches are tried in order, so the two marker texts win over the system and feedback
    // flags. A user's message whose text is "thinking" or "agent_divider" skips both marker
    // branches and is shown as ordinary text.
    when {
        message.text == THINKING_MESSAGE && !message.isSentByUser -> {
            // The animation is loaded from the raw resource and remembered across recompositions;
            // the result is handed over as is.
            val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.thinking))
            // A null or blank assistant name, for example "  ", falls back to the generic loading
            // text.
            AIThinkingIndicator(
                text = if (assistantName.isNullOrBlank()) L10n.aiLoading() else L10n.assistantLoading(assistantName),
                lottieResult = composition
            )
        }

        // The divider uses the disabled (outline) colour at 40% alpha, so it stays fainter than
        // the text.
        message.text == AGENT_DIVIDER_MESSAGE && !message.isSentByUser -> HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            color = ThemeColorsAccessor.current.disabled.copy(alpha = 0.4f)
        )

        // An agent joined: the message's text is the agent's name
        message.isSystemNotification -> Text(
            text = L10n.agentJoinedSession(message.text),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            color = ThemeColorsAccessor.current.textSecondary,
            style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 12),
            textAlign = TextAlign.Center
        )

        // Each callback binds message.id here, so FeedbackView reports only the changed value and
        // never needs the id.
        message.isFeedbackMessage -> FeedbackView(
            message = message,
            onFeedbackStateChange = { state -> onFeedbackState(message.id, state) },
            onRatingChange = { rating -> onRating(message.id, rating) },
            onNoteChange = { note -> onNote(message.id, note) },
            onSubmit = { onSubmit(message.id) },
        )

        else -> BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val isOwn = message.isSentByUser
            // The host's logo symbol is preferred, then the header logo; both may be null.
            val logo = ChatTheme.LocalLogoSymbolRes.current ?: ChatTheme.LocalHeaderLogoRes.current
            // The time is formatted once per message.time in the device's default locale as
            // 24-hour time, e.g. 14:05.
            val time = remember(message.time) { SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.time) }
            // maxWidth comes from BoxWithConstraints: on a 400dp row the bubble may take up to
            // 300dp. An agent always gets the person icon, whatever logo is set, and the trailing
            // () runs the composable that messageContent returns.
            messageContent(
                isOwnMessage = isOwn,
                message = message,
                avatarRes = if (message.senderType == SenderType.AGENT) DrawableIds.person else logo,
                maxWidth = maxWidth * 0.75f,
                time = time,
                onRetry = onRetry
            )()
        }
    }
}

/**
 * The sender's avatar before another party's message: the agent's person icon, or for the AI the
 * host's logo symbol ([avatarRes]) and else the SDK's logo, on the accent colour.
 */
@Composable
internal fun leadingAvatar(senderType: SenderType, avatarRes: Int?) {
    // Only an AI avatar with a host resource is drawn untinted. The agent's person icon and the
    // default icon are tinted white on the accent circle.
    val isHostLogo = senderType != SenderType.AGENT && avatarRes != null
    // The end padding comes before the clip, so the 7dp gap stays outside the coloured circle. The
    // inner 7dp padding leaves 16dp of the 30dp circle, and incoming constraints hold the 24dp
    // image to that space.
    Box(
        modifier = Modifier
            .padding(end = 7.dp)
            .size(30.dp)
            .clip(CircleShape)
            .background(ThemeColorsAccessor.current.accent)
            .padding(7.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = avatarRes ?: DrawableIds.defaultIcon),
            contentDescription = senderType.name,
            modifier = Modifier.size(24.dp),
            colorFilter = if (isHostLogo) null else ColorFilter.tint(Color.White),
        )
    }
}

/**
 * The bubble of a message: its images (a tap opens them full screen), then its text as markdown;
 * a long press copies the text. The user's own messages take the customer colour.
 */
@Composable
internal fun messageBubbleContent(message: Message, maxWidth: Dp, isOwn: Boolean) {
    val colors = ThemeColorsAccessor.current
    // Own messages are checked first, so a user's message takes the customer colour even if its
    // senderType is AGENT.
    val bubbleColor = when {
        isOwn -> colors.customerBubble
        message.senderType == SenderType.AGENT -> colors.agentBubble
        else -> colors.aiBubble
    }
    // On the user's own bubble, text and links are white against the customer colour; elsewhere
    // links take the primary colour.
    val textColor = if (isOwn) Color.White else colors.textColor
    val linkColor = if (isOwn) Color.White else colors.primary
    val clipboard = LocalContext.current.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Null means no viewer is open; otherwise it holds the index of the tapped image.
    var viewerPage by remember { mutableStateOf<Int?>(null) }

    // widthIn comes before clip and background, so the coloured shape never grows past maxWidth.
    // The trailing padding sits inside the colour. The pointer handler is keyed on message.id, so
    // it restarts when this row shows another message.
    Column(
        modifier = Modifier
            .widthIn(max = maxWidth)
            .clip(RoundedCornerShape(18.dp))
            .background(bubbleColor)
            .pointerInput(message.id, MessageCopyHandler(clipboard, message))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = if (isOwn) Alignment.End else Alignment.Start
    ) {
        if (message.hasImages()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The tap callback only records the index; the dialog below reacts to that state.
                items(
                    count = message.imageAttachments.size,
                    itemContent = messageImagesRowItems(message.imageAttachments, isOwn) { index -> viewerPage = index }
                )
            }
        }
        // A blank text, such as an image-only message, draws no markdown block.
        if (message.text.isNotBlank()) {
            MarkdownContent(textColor, message.text, linkColor).content()
        }
    }

    // The dialog exists only while a page is set, and it may take the full screen width. Both
    // dismissal and the viewer's close callback clear the page.
    viewerPage?.let { page ->
        Dialog(
            onDismissRequest = { viewerPage = null },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The viewer opens on the tapped image and receives all of the message's attachments.
            ImageViewerPage(page, message.imageAttachments) { viewerPage = null }.content()
        }
    }
}

/**
 * Under a message that could not be sent: the error text and a retry button that sends it again.
 */
@Composable
internal fun failedIndicator(message: Message, onRetry: ((String) -> Unit)?) {
    // Emits a text, a spacer and a button with no layout of its own, so the caller's layout
    // arranges them; the spacer only has width.
    val colors = ThemeColorsAccessor.current
    Text(
        text = L10n.errorMessage(),
        color = colors.error,
        style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 12)
    )
    Spacer(modifier = Modifier.width(6.dp))
    // A null onRetry disables the button. With zero content padding, the icon fits in the 28dp
    // circle.
    Button(
        onClick = { onRetry?.invoke(message.id) },
        enabled = onRetry != null,
        modifier = Modifier.size(28.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = colors.error),
        contentPadding = PaddingValues(0.dp),
        content = retryIcon
    )
}

/**
 * A thumbnail of an image of a message, with its upload state: a spinner while it uploads, a
 * warning mark when the upload failed. A tap calls [onClick].
 */
@Composable
internal fun messageImageItem(attachment: ImageAttachment, isOwn: Boolean, onClick: () -> Unit) {
    val colors = ThemeColorsAccessor.current
    // The 120dp square is clickable in every upload state, including a failed one. Its background
    // shows until the image loads or if the image fails to load.
    Box(
        modifier = Modifier
            .size(120.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (isOwn) colors.primary.copy(alpha = 0.6f) else colors.inputFieldBackgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // displayUrl prefers remoteUrl and falls back to the local uri, so an uploaded image loads
        // from the server.
        AsyncImage(
            model = attachment.displayUrl,
            contentDescription = "Attached image",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // PENDING and UPLOADING share the same spinner behind a 35% black overlay.
        when (attachment.uploadState) {
            ImageUploadState.PENDING, ImageUploadState.UPLOADING -> Box(
                modifier = Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
            }

            // A failed upload keeps the dim overlay and shows a warning in the error colour.
            ImageUploadState.FAILED -> Box(
                modifier = Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = "Upload failed",
                    modifier = Modifier.size(24.dp),
                    tint = colors.error
                )
            }

            // Once uploaded, the thumbnail shows with no overlay.
            ImageUploadState.UPLOADED -> Unit
        }
    }
}
