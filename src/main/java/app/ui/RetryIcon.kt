package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content of the message bubble's retry button: a white refresh icon.
 */
val retryIcon: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = "Retry",
        modifier = Modifier.size(16.dp),
        tint = Color.White,
    )
}

/**
 * [retryIcon] as the Java lambda singletons (IconLambdas) take it: a plain Function3 (a wrapped
 * ComposableLambda would fail the arity check of a three-argument call).
 */
object RetryIcon : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        (retryIcon as ComposableLambda).invoke(p1, p2, p3)
    }
}
