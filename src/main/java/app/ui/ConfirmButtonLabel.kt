package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.font.AppFontWeight
import app.font.ChatTextStyles

/**
 * Label of the alert dialog's confirm button (ConfirmButtonContent): the text in the button's content colour.
 */
class ConfirmButtonLabel(private val label: String) : Function3<RowScope, Composer, Int, Unit> {

    // Button content, run on the composer handed to invoke.
    private val body: @Composable RowScope.() -> Unit = {
        Text(text = label, style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, 14))
    }

    // The compiled body is a ComposableLambda; a cast to a function type would check its arity
    override operator fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        (body as ComposableLambda).invoke(p1, p2, p3)
    }
}
