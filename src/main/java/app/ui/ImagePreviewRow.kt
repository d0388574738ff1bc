/*
 * Shows attached image URIs as a horizontally scrolling strip of 72 dp thumbnails, each with a red
 * remove icon in its top-right corner. The caller owns the list; a tap only reports the URI
 * through onRemoveImage, so a thumbnail disappears once the caller passes a list without it.
 */
package app.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun ImagePreviewRow(
    images: List<Uri>,
    onRemoveImage: (Uri) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing, so the row's padding takes no space either.
    if (images.isEmpty()) return

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by the URI string, so each URI may appear only once in the list.
        items(
            items = images,
            key = { it.toString() }
        ) { uri ->
            Box {
                // The icon comes after the image so it overlays it; its 2 dp padding sits inside
                // the 22 dp size and before the click handler, leaving an 18 dp glyph and tap
                // area.
                AsyncImage(
                    model = uri,
                    contentDescription = "Attached image",
                    modifier = Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )

                // Remove button
                Icon(
                    imageVector = Icons.Rounded.Cancel,
                    contentDescription = "Remove image",
                    tint = androidx.compose.ui.graphics.Color.Red,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(22.dp)
                        .padding(2.dp)
                        .clickable { onRemoveImage(uri) }
                )
            }
        }
    }
}
