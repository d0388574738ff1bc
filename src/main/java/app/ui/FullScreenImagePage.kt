/*
 * Renders one image attachment per pager page, filling the page and scaled to fit without
 * cropping. The class keeps the attachment list and one tap handler, and a pager calls
 * ImagePageContent once per page with that page's index.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment

// Displays a single image of a pager in full screen mode
    @OptIn(ExperimentalFoundationApi::class)
    class FullScreenImagePage(
        private val onClick: () -> Unit,
        private val images: List<ImageAttachment>,
    ) {
        /**
         * The index must lie in 0 until images.size, since it is used directly to look up the
         * attachment.
         */
        @Composable
        fun ImagePageContent(scope: PagerScope, index: Int) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                // Page index 0 of three images is announced as Image 1 of 3.
                AsyncImage(
                    model = images[index].displayUrl,
                    contentDescription = "Image ${index + 1} of ${images.size}",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
