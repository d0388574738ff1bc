/*
 * Draws the header logo at 32dp height, centred horizontally at the top of a full-width row.
 */
package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.font.DrawableIds
import app.internal.ChatTheme.LocalHeaderLogoRes

@Composable
internal fun ChatViewLogoComposable() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A null LocalHeaderLogoRes falls back to the default logo; any value provided must be a
        // drawable that painterResource can load, or it throws.
        val logoId = LocalHeaderLogoRes.current ?: DrawableIds.logoResId
        Image(
            painter = painterResource(id = logoId),
            contentDescription = "Logo",
            modifier = Modifier.height(32.dp)
        )
    }
}
