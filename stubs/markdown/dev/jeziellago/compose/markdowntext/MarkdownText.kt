/*
 * Stand-in for the compose-markdown library (dev.jeziellago:compose-markdown), which no registry here
 * serves. It has only what the SDK calls, MarkdownText(markdown, linkColor, style), and renders for
 * real: Markwon (io.noties.markwon:core) parses and renders the markdown to a Spanned, whose spans
 * become an AnnotatedString shown by a Compose Text, so the text stays in the semantics tree.
 */
package dev.jeziellago.compose.markdowntext

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.BlockQuoteSpan
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.commonmark.node.ListItem

/**
 * Shows [markdown] rendered: bold, italic, headings, inline and block code, quotes, list markers,
 * and links (in [linkColor], underlined, opening their URL when tapped), in [style].
 */
@Composable
fun MarkdownText(
    markdown: String,
    linkColor: Color,
    style: TextStyle,
) {
    val context = LocalContext.current
    val markwon = remember(context) { markwon(context) }
    val text = remember(markwon, markdown, linkColor) { markwon.toMarkdown(markdown).toAnnotatedString(linkColor) }
    Text(text = text, style = style)
}

/** The text of a list item's marker ("• ", "2. "), carried as a span over the item */
private class ListMarkerSpan(val marker: String)

/** Markwon with its core plugin, its list items marked with [ListMarkerSpan] instead of drawn margins */
private fun markwon(context: Context): Markwon =
    Markwon.builder(context)
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                builder.setFactory(ListItem::class.java) { _, props ->
                    if (CoreProps.LIST_ITEM_TYPE.require(props) == CoreProps.ListItemType.BULLET) {
                        val level = CoreProps.BULLET_LIST_ITEM_LEVEL.get(props, 0)
                        ListMarkerSpan("  ".repeat(level) + "• ")
                    } else {
                        ListMarkerSpan("${CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props)}. ")
                    }
                }
            }
        })
        .build()

/** Relative sizes of heading levels 1 to 6 (as Markwon's own theme draws them) */
private val headingSizes = floatArrayOf(2f, 1.5f, 1.17f, 1f, .83f, .67f)

/** This Spanned as an AnnotatedString: its text with the list markers put in, its spans as styles and links */
private fun Spanned.toAnnotatedString(linkColor: Color): AnnotatedString {
    val source = this
    val length = source.trimEnd().length
    val markers = source.getSpans(0, length, ListMarkerSpan::class.java)
        .map { source.getSpanStart(it) to it.marker }
        .sortedBy { it.first }

    // Offsets move right by the markers put in before them; a span starting at a marker starts after it.
    fun shift(offset: Int, isStart: Boolean): Int =
        offset + markers.filter { (at, _) -> at < offset || (isStart && at == offset) }.sumOf { it.second.length }

    return buildAnnotatedString {
        var copied = 0
        for ((at, marker) in markers) {
            append(source, copied, at)
            append(marker)
            copied = at
        }
        append(source, copied, length)

        for (span in source.getSpans(0, length, Any::class.java)) {
            val start = shift(source.getSpanStart(span).coerceAtMost(length), isStart = true)
            val end = shift(source.getSpanEnd(span).coerceAtMost(length), isStart = false)
            if (start >= end) continue
            when (span) {
                is StrongEmphasisSpan -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                is EmphasisSpan -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                is StyleSpan -> addStyle(
                    SpanStyle(
                        fontWeight = if ((span.style and Typeface.BOLD) != 0) FontWeight.Bold else null,
                        fontStyle = if ((span.style and Typeface.ITALIC) != 0) FontStyle.Italic else null
                    ), start, end
                )
                is HeadingSpan -> addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontSize = headingSizes[(span.level - 1).coerceIn(0, 5)].em),
                    start, end
                )
                is CodeSpan, is CodeBlockSpan -> addStyle(
                    SpanStyle(fontFamily = FontFamily.Monospace, background = Color.Gray.copy(alpha = 0.15f)),
                    start, end
                )
                is BlockQuoteSpan -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is StrikethroughSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
                is URLSpan -> addLink(
                    LinkAnnotation.Url(
                        span.url,
                        TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
                    ),
                    start, end
                )
            }
        }
    }
}
