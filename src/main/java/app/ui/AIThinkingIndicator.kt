/*
 * Renders a looping Lottie animation followed by a small caption, both left-aligned and vertically
 * centred in one full-width row. The caller loads the composition and passes the result in, so
 * this composable only reads its current value and never starts a load.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.theme.BabylAIColorsAccessor
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

@Composable
fun AIThinkingIndicator(
    text: String,
    lottieResult: LottieCompositionResult
)
{
    val colors = BabylAIColorsAccessor.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The result's value stays null until loading finishes, so the 50 dp slot shows nothing at
        // first; once loaded, the animation repeats until the row leaves the composition.
        LottieAnimation(
            composition = lottieResult.value,
            modifier = Modifier.size(50.dp),
            speed = 1.0f,
            iterations = LottieConstants.IterateForever
        )
        Text(
            text = text,
            color = colors.textPrimary,
            style = ChatTextStyles.textStyle(
                weight = AppFontWeight.REGULAR,
                sizeSp = 12
            ),
        )
    }
}
