/*
 * Renders one help screen entry as a full-width, horizontally centered column. The screen's title
 * appears in medium-weight 20sp text, followed by its description in smaller 12sp text, with
 * colors taken from the shared BabylAIColorsAccessor palette.
 */
package app.help.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.BabylAIColorsAccessor
import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen

/**
 * Screen item view
 */
@Composable
fun HelpScreenItem(screen: HelpScreen) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = screen.title,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = BabylAIColorsAccessor.colors.titleText,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 16.dp)
        )
        // A null description draws nothing, so the item then shows only the padded title.
        screen.description?.let { description ->
            Text(
                text = description,
                fontSize = 12.sp,
                color = BabylAIColorsAccessor.colors.descriptionText,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp)
            )
        }
    }
}
