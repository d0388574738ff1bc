/*
 * Renders the chat composer: an optional row of selected-image previews above a row holding an
 * attach button, a multi-line text field and a circular send button. The composable keeps no state
 * of its own. The caller owns the text and the image list and receives every change through
 * onTextChange, onAttach, onImageRemove and onSend, so the view only reflects what it is given.
 * One derived flag, canSend, drives the send button's enabled state, its fill, the icon tint and
 * the label colour together.
 */
package app.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.Icons
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.font.DrawableIds
import app.theme.BabylAIColorsAccessor
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

/**
 * A dedicated composable for chat text input bar.
 * Provides a text field and a send button.
 *
 * This component handles both user input and send action triggering.
 *
 * @param text Current text value
 * @param onTextChange Callback when text changes
 * @param isDisabled Whether sending is disabled
 * @param hint Placeholder text; the localized default hint is used when empty
 * @param images Selected images shown above the text field
 * @param onAttach Attach action callback
 * @param onImageRemove Callback when a selected image is removed
 * @param onSend Callback when send button is clicked
 */
@Composable
fun ChatInput(
    text: String,
    onTextChange: (String) -> Unit,
    isDisabled: Boolean,
    hint: String = "",
    images: List<Uri> = emptyList(),
    onAttach: () -> Unit = {},
    onImageRemove: (Uri) -> Unit = {},
    onSend: () -> Unit,
) {
    // Read from the layout direction on each composition and used below to flip the send icon
    // horizontally, so it points along the reading direction.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // ifEmpty substitutes the localized hint only for an empty string: hint "" shows
    // L10n.messageInputHint(), while hint "Ask" shows "Ask"; a hint of only spaces is kept as
    // given.
    val effectiveHint = hint.ifEmpty { L10n.messageInputHint() }

    // This full-width column is painted with the theme background, so the preview row and the
    // input row share one surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BabylAIColorsAccessor.current.backgroundColor),
    ) {
        // ── Image preview row ──
        if (images.isNotEmpty()) {
            // Shown only while at least one image is selected; removal goes straight to the
            // caller, which must drop the Uri from images for its preview to disappear.
            ImagePreviewRow(
                images = images,
                onRemoveImage = onImageRemove,
            )
        }

        // The text field takes weight 1f, so the attach and send buttons keep their natural widths
        // and the field absorbs the remaining space, with 8dp between items.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 8.dp)
                .padding(bottom = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // ── Attach button: opens the camera and gallery menu ──
            IconButton(onClick = onAttach, enabled = !isDisabled) {
                // The icon keeps the primary tint even while isDisabled is true; only the
                // IconButton's enabled flag blocks the click.
                Icon(
                    imageVector = Icons.Filled.AttachFile,
                    contentDescription = "Attach",
                    tint = BabylAIColorsAccessor.current.primaryColor,
                )
            }

            // ── Text field ──
            OutlinedTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(48.dp)),
                placeholder = {
                    Text(
                        text = effectiveHint,
                        style = ChatTextStyles.bodyStyle(weight = AppFontWeight.REGULAR),
                        color = BabylAIColorsAccessor.current.textColor.copy(alpha = 0.6f),
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
                maxLines = 6,
                shape = RoundedCornerShape(48.dp),
                textStyle = ChatTextStyles.bodyStyle(weight = AppFontWeight.REGULAR),
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = BabylAIColorsAccessor.current.inputFieldBackgroundColor,
                    focusedContainerColor = BabylAIColorsAccessor.current.inputFieldBackgroundColor,
                    unfocusedTextColor = BabylAIColorsAccessor.current.textColor,
                    focusedTextColor = BabylAIColorsAccessor.current.textColor,
                    unfocusedPlaceholderColor = BabylAIColorsAccessor.current.textColor.copy(alpha = 0.6f),
                    focusedPlaceholderColor = BabylAIColorsAccessor.current.textColor.copy(alpha = 0.6f),
                    cursorColor = BabylAIColorsAccessor.current.primaryColor,
                    selectionColors = TextSelectionColors(
                        handleColor = BabylAIColorsAccessor.current.primaryColor,
                        backgroundColor = BabylAIColorsAccessor.current.primaryColor.copy(alpha = 0.4f),
                    ),
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                ),
            )

            // ── Send button ──
            val canSend = !isDisabled &&
                    (text.trim().isNotEmpty() || images.isNotEmpty())

            // A fixed 40dp circle whose fill shows whether sending is possible; the IconButton
            // inside handles the click.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(
                        if (canSend) {
                            // canSend is true only when the view is not disabled and there is
                            // non-blank text or at least one image. For example, text "hi" with no
                            // images gives true, text "  " with no images gives false, and text ""
                            // with one image gives true.
                            BabylAIColorsAccessor.current.primaryColor
                        } else {
                            // A faint fill when canSend is false, including the case where
                            // isDisabled is true even though text is present.
                            BabylAIColorsAccessor.current.textColor.copy(alpha = 0.12f)
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // onClick re-checks canSend, so onSend runs only under the same condition that
                // enables the button.
                IconButton(
                    onClick = { if (canSend) onSend() },
                    enabled = canSend,
                ) {
                    // The icon and the localized send label are stacked vertically and centred
                    // inside the 40dp circle.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Send icon, mirrored for right-to-left layouts
                        Image(
                            painter = painterResource(id = DrawableIds.sendIcon),
                            contentDescription = "Send",
                            modifier = Modifier
                                .size(16.dp)
                                .graphicsLayer { scaleX = if (isRtl) -1f else 1f },
                            colorFilter = ColorFilter.tint(
                                if (canSend) {
                                    // White contrasts with the primary-colour fill of the enabled
                                    // state; the label below uses the same pair of colours.
                                    Color.White
                                } else {
                                    // This half-transparent text colour matches the disabled
                                    // label, so the icon and the text dim together.
                                    BabylAIColorsAccessor.current.textColor.copy(alpha = 0.5f)
                                },
                            ),
                        )
                        // The stand-in icon is a plain shape: the button also says what it does
                        Text(L10n.send(), color = if (canSend) Color.White else BabylAIColorsAccessor.current.textColor.copy(alpha = 0.5f), style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, 9), lineHeight = 10.sp)
                    }
                }
            }
        }
    }
}
