/*
 * Builds the SDK's color scheme for a chosen light or dark theme, regardless of the device's own
 * night-mode setting. It does this by resolving Android color resources in a context whose
 * night-mode bits are forced to match the theme. Each resolved color is passed on as a Compose
 * color's packed value stored in a Long. The resulting scheme is shared through a static
 * CompositionLocal that fails when read without a provider.
 */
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
@JvmField
val LocalBabylAIColors = staticCompositionLocalOf<BabylAIColorScheme> {
    // This factory runs only when LocalBabylAIColors is read with no provider above it, so a
    // missing provider fails at once instead of falling back to some default palette.
    error("BabylAIColors not provided. Wrap your content with ThemedView to provide theme colors.")
}

/**
 * Create a BabylAIColorScheme from Android resource colors based on the selected theme
 * This function creates a Context with the appropriate UI mode to resolve colors for the selected theme
 */
@Composable
fun babylAIColorScheme(theme: BabylAITheme): BabylAIColorScheme {
    val context = LocalContext.current
    // The current configuration is copied below rather than changed, so the ambient configuration
    // seen by other composables stays as it was.
    val configuration = LocalConfiguration.current
    
    // Create a Context with the appropriate UI mode for the selected theme
    val config = Configuration(configuration)
    // Only the night bits are cleared and replaced, and the other uiMode bits are kept. For
    // example, 0x21 (normal type, night yes) with LIGHT gives 0x21 and not 0x30, which is 0x01,
    // then or 0x10, which is 0x11.
    config.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or when (theme) {
        BabylAITheme.LIGHT -> Configuration.UI_MODE_NIGHT_NO
        BabylAITheme.DARK -> Configuration.UI_MODE_NIGHT_YES
    }
    // Resources read through this context pick night-qualified colors according to the forced
    // mode, while the original context is left unchanged.
    val themedContext = context.createConfigurationContext(config)
    
    // The arguments are positional, so this order must match the BabylAIColorScheme constructor's
    // parameter order exactly. Color.value is an unsigned packed value, and toLong keeps its bits
    // as they are.
    return BabylAIColorScheme(
        Color(ContextCompat.getColor(themedContext, R.color.main_color)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.second_color)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.primary_container)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.on_primary_container)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.secondary_container)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.on_secondary)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.surface)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.surface_bright)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.surface_container)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.on_surface)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.on_inverse_surface)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.outline)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.outline_variant)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.customer_bubble)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.agent_bubble)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.ai_bubble)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.error)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.success)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.warning)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.info)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.focus_color)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.subtitle_color)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.feedback_field_background)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.feedback_rating_background)).value.toLong(),
        Color(ContextCompat.getColor(themedContext, R.color.feedback_star_unselected)).value.toLong()
    )
}
