/*
 * Draws a square thumbnail loaded from a Uri, with a small circular remove button overlapping its
 * top-right corner. Tapping the button only calls the caller's onRemove, so removing the item from
 * any list is left to the caller.
 */
package app.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppColorsAccessor
import coil.compose.AsyncImage

/**
 * ImagePreviewItem component for displaying image preview with remove button
 */
object ImagePreviewItem {
    
    /**
     * Image preview with remove button
     */
    @Composable
    fun ImagePreview(
        uri: Uri,
        onRemove: () -> Unit,
        modifier: Modifier = Modifier,
        size: Int = 64
    ) {
        // The outer box is 12 dp larger than the image. With the default size of 64 it is 76 dp.
        // The image sits bottom-start, spanning x 0–64 and y 12–76. The 24 dp button sits top-end,
        // spanning x 52–76 and y 0–24, so it is centered on the image's top-right corner. The
        // image is declared first, so the button draws on top of it.
        Box(
            modifier = modifier
                .size(size.dp + 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Image
            AsyncImage(
                model = uri,
                contentDescription = "Selected image",
                contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                modifier = Modifier
                    .size(size.dp)
                    .align(Alignment.BottomStart)
                    .clip(RoundedCornerShape(12.dp))
            )
            
            // Remove button in top-right
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(AppColorsAccessor.current.primary),
                contentAlignment = Alignment.Center
            ) {
                IconButton(
                    onClick = onRemove,
                    modifier = Modifier.size(24.dp),
                    content = imagePreviewRemoveIcon
                )
            }
        }
    }
}
