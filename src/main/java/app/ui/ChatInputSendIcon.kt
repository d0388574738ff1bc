package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.font.DrawableIds
import app.theme.ThemeColorsAccessor

// Send icon of the chat input; a negative horizontal scale mirrors it when flipped.
internal fun ChatInputSendIcon(
	useWhiteTint: Boolean,
	flipped: Boolean,
): @Composable () -> Unit = {
	val sendIconPainter = painterResource(DrawableIds.sendIcon)
	val tint = if (useWhiteTint) Color.White else ThemeColorsAccessor.getCurrent(currentComposer).textColor
	Image(
		painter = sendIconPainter,
		contentDescription = "Send",
		modifier = Modifier
			.size(20.dp)
			.scale(if (flipped) -1.0f else 1.0f, 1.0f),
		colorFilter = ColorFilter.tint(tint),
	)
}
