/*
 * Wraps each of the help view's composable pieces in an object that is a plain Function2<Composer,
 * Int, Unit>, so it can be passed where that function type is expected. Each invoke hands the
 * composer and the Int it receives straight to the stored composable body. The pieces are the
 * error title and message, the trailing spacer and the continue-chat icon.
 */
package app.help.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

// The help view's composable lambdas that ComposableLambdas holds.

/** The error title */
object TitleLambda : Function2<Composer, Int, Unit> {
    /**
     * The title is styled with the current MaterialTheme's headlineMedium.
     */
    private val body: @Composable () -> Unit = {
        Text(text = L10n.errorTitle(), style = MaterialTheme.typography.headlineMedium)
    }

    /**
     * The cast holds because a no-argument composable lambda is called with a Composer and an Int.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)
}

/** The error message */
object MessageLambda : Function2<Composer, Int, Unit> {
    /**
     * The message uses Text's default style.
     */
    private val body: @Composable () -> Unit = { Text(text = L10n.errorMessage()) }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)
}

/** Room below the last option */
object HelpViewSpacerItem : Function2<Composer, Int, Unit> {
    /**
     * This delegates to SpacerItem, a fixed 16dp gap.
     */
    private val body: @Composable () -> Unit = { SpacerItem() }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)
}

/** The icon of the button that continues the active chat */
object HelpOpenChatIcon : Function2<Composer, Int, Unit> {
    /**
     * The icon is 28dp and carries a localized content description for accessibility.
     */
    private val body: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Chat,
            contentDescription = L10n.visibleOptionToContinueDesc(),
            modifier = Modifier.size(28.dp)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)
}
