/*
 * Displays a focusable popup anchored at the bottom-start corner for choosing an attachment
 * source, plus a row composable that draws one option as a tinted icon beside its label. The popup
 * forwards its flags and callbacks to AttachmentOptionsPopupContent and invokes the composable
 * that call returns.
 */
package app.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.theme.AppColorsAccessor

/**
 * showCamera and showGallery default to true and are only forwarded here, never read.
 */
@Composable
fun AttachmentOptionsPopup(
    onDismiss: () -> Unit,
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit,
    showCamera: Boolean = true,
    showGallery: Boolean = true
) {
    // Being focusable lets the popup receive back presses, which, like outside taps, go to
    // onDismiss.
    Popup(
        alignment = Alignment.BottomStart,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true
        ),
        content = {
            AttachmentOptionsPopupContent(showCamera, onCameraClick, onDismiss, showGallery, onGalleryClick)()
        }
    )
}

@Composable
fun AttachmentOptionItem(
    @DrawableRes iconRes: Int,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // One enabled flag drives the icon tint, the text colour and whether clicks register.
    val iconTint = if (enabled) AppColorsAccessor.current.primary else AppColorsAccessor.current.disabled
    val textColor = if (enabled) AppColorsAccessor.current.textPrimary else AppColorsAccessor.current.disabled
    // Clipping before clickable keeps the ripple inside the 8dp corners, and padding after
    // clickable makes the padded area tappable too.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(iconTint)
        )
        Text(
            text = text,
            color = textColor,
            style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, 14)
        )
    }
}
