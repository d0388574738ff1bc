/*
 * Renders one centered credit line in small label type, tinted with the app theme's text color.
 * PoweredByLabel takes no parameters and keeps no state, so every call draws the same text.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColorsAccessor

/**
 * CopyrightView provides the "Powered by" copyright label
 */
object CopyrightView {
    
    /**
     * Powered-by label
     */
    @Composable
    fun PoweredByLabel() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Alpha 0.7 fades the theme's text color so the credit reads as secondary. The 4 dp
            // vertical padding is the only spacing this label adds.
            Text(
                text = "Powered by Lumora",
                modifier = Modifier.padding(vertical = 4.dp),
                color = AppColorsAccessor.current.textColor.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center
            )
        }
    }
}
