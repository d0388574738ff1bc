package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.theme.ThemeColorsAccessor

// Content of the chat input showing the given text in the theme's text color.
internal fun ChatInputTextContent(
	text: String,
): @Composable () -> Unit = {
	val inputTextStyle = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14)
	val textColor = ThemeColorsAccessor.getCurrent(currentComposer).textColor
	Text(text, color = textColor, style = inputTextStyle)
}
