package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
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
    ) : Function4<PagerScope, Int, Composer, Int, Unit> {

        // The pager's page content, run on the composer handed to invoke.
        private val body: @Composable PagerScope.(Int) -> Unit = { index -> ImagePageContent(this, index) }

        // A composable lambda is a Function2 too: call it through ComposableLambda, a cast to a wider function type fails
        override operator fun invoke(p1: PagerScope, p2: Int, p3: Composer, p4: Int) {
            (body as ComposableLambda).invoke(p1, p2, p3, p4)
        }

        @Composable
        fun ImagePageContent(scope: PagerScope, index: Int) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = images[index].displayUrl,
                    contentDescription = "Image ${index + 1} of ${images.size}",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
