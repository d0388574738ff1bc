/*
 * Shows a circular progress spinner tinted with the theme's primary color. It can be sized by the
 * caller's modifier, or centred in all the space it is given.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeColorsAccessor

@Composable
fun ThemedLoadingIndicator(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = ThemeColorsAccessor.current.primary,
        strokeWidth = strokeWidth,
    )
}

/**
 * The caller's modifier goes on the outer Box, with fillMaxSize added after it. The inner spinner
 * always uses its own defaults, including the 4 dp stroke.
 */
@Composable
fun CenteredLoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        ThemedLoadingIndicator()
    }
}
