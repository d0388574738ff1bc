package app.font

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

/**
 * Composable wrapper that manages window insets for its content.
 *
 * Suspends insets when the content enters the composition and restores them
 * when it's disposed.
 *
 * @param content The content to display with managed insets
 */
@Composable
internal fun WithWindowInsetsManagement(content: @Composable () -> Unit) {
    val context = LocalView.current.context
    val activity = context as? Activity

    DisposableEffect(Unit) {
        WindowInsetsSuspender.suspendInsets(activity)
        onDispose {
            WindowInsetsSuspender.restoreInsets(activity)
        }
    }

    content()
}
