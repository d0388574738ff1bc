/*
 * Fills the top bar's action slot. During an active session it shows an end-chat button, and
 * otherwise it shows a blank placeholder of fixed size.
 */
package app.chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat2.ActiveSession
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

@Composable
fun RowScope.renderActions(sessionState: State<SessionManagerState>, showDialog: MutableState<Boolean>) {
    // Reading the state's value here recomposes the actions when the session state changes. In any
    // other state a 48dp spacer stands in for the button, so the row keeps space for it.
    if (sessionState.value is ActiveSession) {
        // Tapping only sets the dialog flag, and whoever observes showDialog acts on it.
        IconButton(onClick = { showDialog.value = true }) {
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = "End Chat"
            )
        }
    } else
        Spacer(modifier = Modifier.size(48.dp))
}
