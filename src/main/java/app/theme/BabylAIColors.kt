package app.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import iq.aau.babylai.android.babylaisdk.BabylAITheme
import iq.aau.babylai.android.babylaisdk.R

/**
 * CompositionLocal for BabylAI theme colors
 */
val LocalBabylAIColors = staticCompositionLocalOf<BabylAIColorScheme> {
    error("BabylAIColors not provided. Wrap your content with ThemedView to provide theme colors.")
}

/**
 * Create a BabylAIColorScheme from Android resource colors based on the selected theme
 * This function creates a Context with the appropriate UI mode to resolve colors for the selected theme
 */
@Composable
fun babylAIColorScheme(theme: BabylAITheme): BabylAIColorScheme {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    
    // Create a Context with the appropriate UI mode for the selected theme
    val config = Configuration(configuration)
    config.uiMode = when (theme) {
        BabylAITheme.Light -> Configuration.UI_MODE_NIGHT_NO
        BabylAITheme.Dark -> Configuration.UI_MODE_NIGHT_YES
    }
    val themedContext = context.createConfigurationContext(config)
    
    return BabylAIColorScheme(
        mainColor = Color(ContextCompat.getColor(themedContext, R.color.main_color)),
        secondColor = Color(ContextCompat.getColor(themedContext, R.color.second_color)),
        primaryContainer = Color(ContextCompat.getColor(themedContext, R.color.primary_container)),
        onPrimaryContainer = Color(ContextCompat.getColor(themedContext, R.color.on_primary_container)),
        secondaryContainer = Color(ContextCompat.getColor(themedContext, R.color.secondary_container)),
        onSecondary = Color(ContextCompat.getColor(themedContext, R.color.on_secondary)),
        surface = Color(ContextCompat.getColor(themedContext, R.color.surface)),
        surfaceBright = Color(ContextCompat.getColor(themedContext, R.color.surface_bright)),
        surfaceContainerHigh = Color(ContextCompat.getColor(themedContext, R.color.surface_container)),
        onSurface = Color(ContextCompat.getColor(themedContext, R.color.on_surface)),
        onInverseSurface = Color(ContextCompat.getColor(themedContext, R.color.on_inverse_surface)),
        outline = Color(ContextCompat.getColor(themedContext, R.color.outline)),
        outlineVariant = Color(ContextCompat.getColor(themedContext, R.color.outline_variant)),
        customerBubble = Color(ContextCompat.getColor(themedContext, R.color.customer_bubble)),
        agentBubble = Color(ContextCompat.getColor(themedContext, R.color.agent_bubble)),
        aiBubble = Color(ContextCompat.getColor(themedContext, R.color.ai_bubble)),
        error = Color(ContextCompat.getColor(themedContext, R.color.error)),
        success = Color(ContextCompat.getColor(themedContext, R.color.success)),
        warning = Color(ContextCompat.getColor(themedContext, R.color.warning)),
        info = Color(ContextCompat.getColor(themedContext, R.color.info)),
        focusColor = Color(ContextCompat.getColor(themedContext, R.color.focus_color)),
        subtitleColor = Color(ContextCompat.getColor(themedContext, R.color.subtitle_color)),
        feedbackFieldBackground = Color(ContextCompat.getColor(themedContext, R.color.feedback_field_background)),
        feedbackRatingBackground = Color(ContextCompat.getColor(themedContext, R.color.feedback_rating_background)),
        feedbackStarUnselected = Color(ContextCompat.getColor(themedContext, R.color.feedback_star_unselected))
    )
}
