/*
 * Paints the current theme's background across all the space the parent allows, then draws the
 * given content on top, anchored to the top-start corner.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ThemeColorsAccessor

@Composable
fun ThemedBackgroundContent(content: @Composable () -> Unit) {
    // The size is set before the background, so the color fills the whole area instead of only the
    // content's bounds.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(ThemeColorsAccessor.current.background),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}
