/*
 * Shows image attachments full screen on a black background, one per page of a horizontal pager,
 * with a close button and a page counter laid over the top. The class is itself a function of a
 * Composer and an int, so callers run it through invoke, which forwards to the body lambda that
 * calls content. Each page is drawn by a new FullScreenImagePage built from the same images and
 * dismiss callback. Both the pages and the close button get onDismiss, so closing the viewer is
 * left to the caller.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.font.AppFontWeight
import app.font.ChatTextStyles
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment
import kotlin.jvm.functions.Function2
import kotlin.ranges.coerceIn

class ImageViewerPage(val initialPage: Int,
                      val images: List<ImageAttachment>,
                      val onDismiss: () -> Unit) : Function2<Composer, Int, Unit> {

    companion object {
        /**
         * Gives the pager its page count directly from the list size.
         */
        private fun imageCount(images: List<Any>): Int = images.size
    }

    // Composable body, run on the composer handed to invoke.
    private val body: @Composable () -> Unit = { content() }

    @Composable
    fun content() {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // The start page is clamped into the list, so initialPage 5 with 3 images opens page
            // 2; the list must not be empty, because coerceIn rejects the range 0 to -1.
            val pagerState = rememberPagerState(
                initialPage = initialPage.coerceIn(0, images.size - 1),
                initialPageOffsetFraction = 0.0f,
                pageCount = { imageCount(images) }
            )
            // Each page index builds its own FullScreenImagePage and calls ImagePageContent with
            // the pager scope and that index.
            @Suppress("UNCHECKED_CAST")
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                pageContent = { page ->
                        FullScreenImagePage(
                            onDismiss,
                            images
                        ).ImagePageContent(this, page)
                    }
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(40.dp).background(Color.Black.copy(alpha = 0.5f), CircleShape),
                    content = { IconLambdas.closeIcon(currentComposer, 0) }
                )
                // The counter appears only for two or more images and shows the zero-based current
                // page plus one, so the first of three reads 1 / 3.
                if (images.size > 1) {
                    Box(
                        modifier = Modifier.background(
                            Color.Black.copy(alpha = 0.5f),
                            RoundedCornerShape(16.dp)
                        ).padding(12.dp, 6.dp)
                    ) {
                        Text(
                            text = "${pagerState.currentPage + 1} / ${images.size}",
                            color = Color.White,
                            style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, 14)
                        )
                    }
                }
            }
        }
    }

    /**
     * The composable body is cast to a plain two-argument function so that the Composer and int
     * flags passed in go straight to it.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)

}
