/*
 * Draws a back control pinned to the top-start corner, inset only from the start edge, using the
 * current theme's background and primary colors.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.BabylAIColorsAccessor
import app.ui.BackView

@Composable
fun PaddedBoxContent(onBack: () -> Unit) {
    // Padding is applied to the start edge only, so the control stays flush with the top.
    Box(
        modifier = Modifier.padding(start = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        BackView(
            BabylAIColorsAccessor.current.backgroundColor,
            BabylAIColorsAccessor.current.primaryColor,
            32.dp,
            onBack
        )
    }
}
