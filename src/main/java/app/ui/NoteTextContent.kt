/*
 * Shows a note line as regular-weight, size-14 text in the color given to the constructor.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.font.AppFontWeight
import app.font.ChatTextStyles
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

/**
 * Note hint text shown inside the feedback content card
 */
class NoteTextContent(
    private val textColor: Color
) {
    @Composable
    operator fun invoke() {
        // The note text is read from L10n on each recomposition and is not stored.
        val note = L10n.writeNote()
        Text(
            text = note,
            color = textColor,
            style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14)
        )
    }
}
