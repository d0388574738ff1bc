/*
 * Produces the item content for a lazy list of a message's images, drawing the attachment found at
 * each item index.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment

internal fun messageImagesRowItems(
    attachments: List<ImageAttachment>,
    isOwn: Boolean,
    onImageClick: (Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val attachment = attachments[index]
    val onClick = remember(onImageClick, index) {
        { onImageClick(index) }
    }
    messageImageItem(attachment, isOwn, onClick)
}
