package iq.aau.babylai.android.babylaisdk.config

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

/**
 * Background colors of the theme.
 */
@Keep
data class FrameworkTheme(
    val background: Color = Color.White,
    val groupedBackground: Color = Color(0xFFF2F2F7)
)
