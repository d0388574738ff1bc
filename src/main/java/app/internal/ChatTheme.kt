package app.internal

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import iq.aau.babylai.android.babylaisdk.config.FrameworkTheme
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig

/**
 * The theme's CompositionLocals and colour helpers.
 */
object ChatTheme {

    /** CompositionLocal for framework theme configuration */
    @JvmField
    val LocalFrameworkTheme = staticCompositionLocalOf { FrameworkTheme() }

    /** CompositionLocal for the header logo drawable */
    @JvmField
    val LocalHeaderLogoRes = staticCompositionLocalOf<Int?> { null }

    /** CompositionLocal for the logo symbol drawable */
    @JvmField
    val LocalLogoSymbolRes = staticCompositionLocalOf<Int?> { null }

    /** CompositionLocal for theme config */
    @JvmField
    val LocalThemeConfig = staticCompositionLocalOf<ThemeConfig?> { null }

    /**
     * Parse hex color string to ARGB Int.
     * The argument is a hex color string (e.g., "#FF5733", "FF5733", "#fff").
     * @return ARGB integer color for Android graphics, or null if invalid
     */
    fun parseHexColor(hex: String): Int? {
        // Surrounding whitespace and one leading '#' are dropped, so " #fff " and "fff" parse the
        // same.
        val cleanHex = hex.trim().removePrefix("#")
        return try {
            when (cleanHex.length) {
                // Each nibble times 17 repeats the digit, e.g. 'a' is 10*17 = 170 (0xAA) and 'f'
                // gives 255.
                3 -> {
                    // #RGB format -> expand to #RRGGBB
                    android.graphics.Color.rgb(
                        cleanHex[0].digitToInt(16) * 17,
                        cleanHex[1].digitToInt(16) * 17,
                        cleanHex[2].digitToInt(16) * 17
                    )
                }
                6 -> {
                    // #RRGGBB format
                    android.graphics.Color.parseColor("#$cleanHex")
                }
                // Eight digits are read alpha first, so "80FF0000" is red at about half opacity.
                8 -> {
                    // #AARRGGBB format
                    android.graphics.Color.parseColor("#$cleanHex")
                }
                else -> null
            }
        } catch (e: Exception) {
            // A non-hex digit makes digitToInt or parseColor throw, so bad input returns null
            // instead of an exception.
            null
        }
    }

    /**
     * Blend two colors together.
     * @param start Starting color
     * @param end Ending color
     * @param fraction Blend fraction (0.0 = start, 1.0 = end)
     * @return Blended color
     */
    fun blendColors(start: Color, end: Color, fraction: Float): Color {
        // Clamping keeps every channel between its two inputs; 0.25 gives 75% start plus 25% end.
        val t = fraction.coerceIn(0f, 1f)
        return Color(
            red = start.red * (1 - t) + end.red * t,
            green = start.green * (1 - t) + end.green * t,
            blue = start.blue * (1 - t) + end.blue * t,
            alpha = start.alpha * (1 - t) + end.alpha * t
        )
    }
}
