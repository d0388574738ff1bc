package app.chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

// The top bar's composable lambdas that TopBarContent and ChatBarComposables hand to the app bar.

/** Title: the header logo */
object TopBarTitleContent : Function2<Composer, Int, Unit> {
    private val body: @Composable () -> Unit = { ChatViewLogoComposable() }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)
}

/** Actions without a session to end: the end-chat icon */
object TopBarActionsContent : Function3<RowScope, Composer, Int, Unit> {
    private val body: @Composable RowScope.() -> Unit = { ChatViewEndChatIconComposable() }

    // A composable lambda is a Function2 too, so it is called through ComposableLambda, not cast to Function3
    override operator fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        (body as ComposableLambda).invoke(p1, p2, p3)
    }
}

/** Navigation: the back button */
class TopBarNavigation(private val onBack: () -> Unit) : Function2<Composer, Int, Unit> {
    private val body: @Composable () -> Unit = { PaddedBoxContent(onBack) }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Composer, p2: Int) = (body as (Composer, Int) -> Unit)(p1, p2)
}

/** Actions: end chat while a session is active */
class TopBarActions(
    private val sessionState: State<SessionManagerState>,
    private val showDialog: MutableState<Boolean>
) : Function3<RowScope, Composer, Int, Unit> {
    private val body: @Composable RowScope.() -> Unit = { renderActions(sessionState, showDialog) }

    // A composable lambda is a Function2 too, so it is called through ComposableLambda, not cast to Function3
    override operator fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        (body as ComposableLambda).invoke(p1, p2, p3)
    }
}
