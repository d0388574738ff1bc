/*
 * Renders a markdown string with given text and link colors, as an object callable with a Composer
 * and an Int; invoke runs the stored body, which calls content.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import dev.jeziellago.compose.markdowntext.MarkdownText
import app.font.AppFontWeight
import app.font.ChatTextStyles
import kotlin.jvm.functions.Function2

class MarkdownContent(val textColor: Color,
                      val text: String,
                      val linkColor: Color) : Function2<Composer, Int, Unit>{

    // Composable body, run on the composer handed to invoke.
    private val body: @Composable () -> Unit = { content() }

    @Composable
    fun content() {
        // Regular weight at size 14, with only the color replaced by textColor.
        val markdownTextStyle = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14).copy(color = textColor)
        MarkdownText(
            markdown = text,
            linkColor = linkColor,
            style = markdownTextStyle
        )
    }

    /**
     * The cast relies on the composable body taking a Composer and an Int when called.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)

}
