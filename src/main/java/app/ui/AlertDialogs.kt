/*
 * Shows a Material 3 alert dialog with a title, a message and confirm and cancel buttons, and
 * exposes it through an object with different parameter names. Both entry points default the
 * dismiss callback to the cancel callback, so tapping outside or going back acts as cancel unless
 * another handler is given.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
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
    // The title uses the primary color and the message uses textSecondary, both at size 16. Button
    // content is built by ConfirmButtonContent and TextButtonContent, whose results are invoked
    // directly with the current composer and 0.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ConfirmButtonContent(onConfirm, confirmText).invoke(currentComposer, 0) },
        dismissButton = { TextButtonContent(onCancel, cancelText).invoke(currentComposer, 0) },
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

/**
 * The alert dialog under the names the chat screen calls it with.
 */
object AlertDialogs {
    /**
     * Renames parameters onto the top-level dialog, so description becomes message and
     * onDismissClick becomes onCancel.
     */
    @Composable
    fun AlertDialog(
        title: String,
        description: String,
        confirm: String,
        cancel: String,
        onConfirmClick: () -> Unit,
        onDismissClick: () -> Unit,
        onDismissRequest: () -> Unit = onDismissClick
    ) = app.ui.AlertDialog(
        title = title,
        message = description,
        confirmText = confirm,
        cancelText = cancel,
        onConfirm = onConfirmClick,
        onCancel = onDismissClick,
        onDismiss = onDismissRequest
    )
}
