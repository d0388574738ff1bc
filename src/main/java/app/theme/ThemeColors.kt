package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * The colours of the current [BabylAIColorScheme] (the one ThemedView provides) under the names the
 * views use. Each name is mapped onto the scheme's fields here, and only here.
 */
class ThemeColors(private val scheme: BabylAIColorScheme) {

    /**
     * The scheme keeps each colour as Compose's packed Color value (as Color.value gives), not as
     * a 0xAARRGGBB int. copy writes them back the same way.
     */
    private fun color(value: Long) = Color(value.toULong())

    // Brand colour
    @get:JvmName("getPrimary")
    val primary: Color get() = color(scheme.mainColor)
    /**
     * The aliases read the scheme on each access, so changing one mapping above changes every name
     * that points to it.
     */
    val primaryColor: Color get() = primary
    val accent: Color get() = primary

    // Page and surfaces
    @get:JvmName("getBackground")
    val background: Color get() = color(scheme.surface)
    val backgroundColor: Color get() = background
    val surface: Color get() = background
    val cardBackground: Color get() = color(scheme.surfaceBright)
    val inputFieldBackgroundColor: Color get() = color(scheme.surfaceContainer)
    /**
     * Shares surfaceContainer with the input field.
     */
    val backButtonColor: Color get() = color(scheme.surfaceContainer)

    // Text
    val textColor: Color get() = color(scheme.onSurface)
    val textPrimary: Color get() = textColor
    val titleColor: Color get() = textColor
    val titleText: Color get() = textColor
    val textSecondary: Color get() = color(scheme.subTitleColor)
    val descriptionText: Color get() = textSecondary
    val disabled: Color get() = color(scheme.outline)
    val error: Color get() = color(scheme.error)

    // Message bubbles
    val customerBubble: Color get() = color(scheme.customerBubble)
    val agentBubble: Color get() = color(scheme.agentBubble)
    val aiBubble: Color get() = color(scheme.aiBubble)

    // Feedback card
    val ratingBackground: Color get() = color(scheme.feedbackRatingBackground)
    val starInactive: Color get() = color(scheme.feedbackStarUnselected)
    val noteBackground: Color get() = color(scheme.feedbackFieldBackground)

    /**
     * Each read builds a new ThemeColors over the scheme current at that point.
     */
    companion object {
        /** The colours of the current scheme */
        val current: ThemeColors
            @Composable get() = ThemeColorsAccessor.current
    }
}

/**
 * The current [ThemeColors]; Java reads them with [getCurrent].
 */
object ThemeColorsAccessor {
    val current: ThemeColors
        /**
         * Composable code and Java reach the same scheme through getCurrent.
         */
        @Composable get() = getCurrent(currentComposer)

    /** The colours of the scheme provided to the composition [composer] is composing */
    @JvmStatic
    fun getCurrent(composer: Composer): ThemeColors = ThemeColors(BabylAIColors.getCurrent(composer))
}

/** The current [ThemeColors], under the name the chat views use */
object BabylAIColorsAccessor {
    val current: ThemeColors
        @Composable get() = ThemeColorsAccessor.current

    /**
     * The same colours as current, under a second name.
     */
    val colors: ThemeColors
        @Composable get() = ThemeColorsAccessor.current
}

/** The current [ThemeColors], under the name the dialogs and attachment views use */
object AppColorsAccessor {
    val current: ThemeColors
        @Composable get() = ThemeColorsAccessor.current
}

/**
 * This scheme with the colours a host chose (ThemeConfig) in place, through the scheme's own copy;
 * a colour left null stays the palette's. The customer's bubble and the focus colour follow the
 * primary colour, the AI's bubble its container; the agent's bubble follows the secondary container.
 */
fun BabylAIColorScheme.copy(
    primary: Color? = null,
    primaryVariant: Color? = null,
    primaryContainer: Color? = null,
    accent: Color? = null,
    secondary: Color? = null,
    secondaryContainer: Color? = null,
    secondaryVariant: Color? = null,
): BabylAIColorScheme {
    // A set bit keeps the scheme's own colour (BabylAIColorScheme.copy)
    var keep = 0
    // The elvis operator binds to the also call, so the bit is set only for a null colour, which
    // passes 0. For example, with only primary given, keep is 0x10E012.
    fun arg(color: Color?, bit: Int): Long = color?.value?.toLong() ?: 0L.also { keep = keep or bit }
    // The arguments follow copy's positional order, not this function's parameter order; each bit
    // goes with its own argument.
    return BabylAIColorScheme.copy(
        this,
        arg(primary, 0x1),
        arg(secondary, 0x2),
        arg(secondaryContainer, 0x10),
        arg(accent, 0x2000),
        arg(secondaryVariant, 0x4000),
        arg(primaryContainer, 0x8000),
        arg(primaryVariant, 0x100000),
        keep
    )
}
