/*
 * Draws a circular back-arrow button whose icon is half the given size and which forwards taps to
 * the caller's action, defaulting to a no-op.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Default for onClick, so callers may omit it; the button still reacts to taps but does nothing.
 */
private fun doNothing() = Unit

private inline fun invokeAction(action: () -> Unit) = action()

@Composable
internal fun BackView(
	backgroundColor: Color,
	iconColor: Color,
	size: Dp,
	onClick: () -> Unit = ::doNothing,
) {
	// Clip comes before background and clickable, so both the fill and the press ripple stay
	// inside the circle.
	Box(
		modifier = Modifier
			.size(size)
			.clip(CircleShape)
			.background(backgroundColor)
			.clickable { invokeAction(onClick) },
		contentAlignment = Alignment.Center,
	) {
		Icon(
			imageVector = Icons.AutoMirrored.Filled.ArrowBack,
			contentDescription = "Back",
			modifier = Modifier.size(size * 0.5f),
			tint = iconColor,
		)
	}
}
