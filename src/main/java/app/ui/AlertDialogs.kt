package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.theme.AppColorsAccessor

@Composable
fun AlertDialog(
    title: String,
    message: String,
    confirmText: String,
    cancelText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit = onCancel
) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ConfirmButtonContent(onConfirm, confirmText) },
        dismissButton = { TextButtonContent(onCancel, cancelText) },
        title = {
            Text(
                text = title,
                color = AppColorsAccessor.current.primary,
                style = ChatTextStyles.textStyle(AppFontWeight.BOLD, 16)
            )
        },
        text = {
            Text(
                text = message,
                color = AppColorsAccessor.current.textSecondary,
                style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 16)
            )
        }
    )
}
