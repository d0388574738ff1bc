/*
 * Draws a full-width, pill-shaped Material 3 button with a text label and an optional leading
 * icon, and runs the caller's callback on each click. The label and icon both use one content
 * color, so they always match. The container color defaults to the theme's primary color, read at
 * composition time.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeColorsAccessor

/**
 * iconSize is a plain Float that is turned into dp at use, so 16f gives a 16 dp icon.
 */
@Composable
fun PrimaryButton(buttonText: String, containerColor: Color = ThemeColorsAccessor.current.primary, contentColor: Color = Color.White, icon: ImageVector? = null, iconSize: Float = 16f,  height: Dp = 42.dp, onPressed: () -> Unit)
{
    // The button always fills its parent's width, and its height comes from the height parameter,
    // which is 42 dp by default.
    Button(onClick = onPressed,
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ), ){
        Row {
            // When icon is null, only the text is drawn. The icon has a null contentDescription,
            // so screen readers rely on buttonText alone.
            icon?.let{
                Icon(
                    imageVector = it, contentDescription = null,
                    modifier = Modifier.size(iconSize.dp),
                    tint = contentColor
                )
            }
            Text(text = buttonText, color = contentColor )
        }
    }
}
