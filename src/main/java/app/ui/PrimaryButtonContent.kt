/*
 * Builds a primary button's inner content as a centered row with an optional 15 dp icon and a
 * label, both tinted with the given color.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.font.AppFontWeight
import app.font.ChatTextStyles

/**
 * Returns a lambda instead of drawing anything itself, so a caller can pass it to a content slot
 * whose receiver is RowScope; the four arguments are captured and read each time that lambda
 * composes.
 */
internal fun primaryButtonContent(
    icon: ImageVector?,
    fontSize: Float,
    label: String,
    color: Color
): @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // A null content description marks the icon as decorative, leaving the label as what
            // accessibility services announce.
            Icon(icon, null, Modifier.size(15.dp), color)
        }
        // The label is drawn even when it is empty, with medium weight at the given font size.
        Text(
            text = label,
            // Gap between icon and label only when an icon is shown
            modifier = Modifier.padding(start = if (icon != null) 5.dp else 0.dp),
            color = color,
            style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, fontSize)
        )
    }
}
