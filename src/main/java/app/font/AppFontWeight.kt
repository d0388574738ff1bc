package app.font

import androidx.compose.ui.text.font.FontWeight

/**
 * The weights the chat views set their Cairo text in.
 */
enum class AppFontWeight(val fontWeight: FontWeight) {
    REGULAR(FontWeight.Normal),
    MEDIUM(FontWeight.Medium),
    BOLD(FontWeight.Bold)
}
