/*
 * Renders a popup card offering two attachment options, camera and gallery, stacked in a padded,
 * shadowed, rounded column on the theme's surface color. An instance holds the callbacks and the
 * two flags, which become each item's enabled state. Invoking the instance as a composable draws
 * the card, and choosing an option runs that option's action and then the dismiss callback.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.font.DrawableIds
import app.theme.BabylAIColorsAccessor
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

class AttachmentOptionsPopupContent(
    private val showCamera: Boolean,
    private val onCamera: () -> Unit,
    private val onDismiss: () -> Unit,
    private val showGallery: Boolean,
    private val onGallery: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Modifier order matters here: the outer padding offsets the card, shadow and clip share
        // the same 12dp rounded shape, the background fills that clipped shape, and the final
        // padding insets the items from the card edge.
        Column(
            modifier = Modifier
                .padding(start = 18.dp, bottom = 8.dp)
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .background(BabylAIColorsAccessor.current.surface)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The option's own action runs before onDismiss, so the request is issued before the
            // popup is closed; the gallery item follows the same order.
            AttachmentOptionItem(
                iconRes = DrawableIds.CAMERA_ICON,
                text = L10n.camera(),
                enabled = showCamera,
                onClick = { onCamera(); onDismiss() }
            )
            
            AttachmentOptionItem(
                iconRes = DrawableIds.GALLERY_ICON,
                text = L10n.gallery(),
                enabled = showGallery,
                onClick = { onGallery(); onDismiss() }
            )
        }
    }
}
