/*
 * Shows the drawable from DrawableIds.endChatResId tinted white, labelled "End Chat" for screen
 * readers.
 */
package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.font.DrawableIds

@Composable
fun ChatViewEndChatIconComposable() {
    // The tint recolors every visible pixel white and keeps only the drawable's shape.
    Image(
        painter = painterResource(id = DrawableIds.endChatResId),
        contentDescription = "End Chat",
        colorFilter = ColorFilter.tint(Color.White)
    )
}
