package app.help.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat2.ActiveSession
import iq.aau.babylai.android.babylaisdk.core.models.session.Option
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

/** Select option action */
fun SelectOptionAction(
    option: Option,
    sessionState: State<SessionManagerState>,
    selectedOption: MutableState<Option?>,
    pendingOption: MutableState<Option?>,
    showDialog: MutableState<Boolean>
): () -> Unit = {
    when (val state = sessionState.value) {
        is ActiveSession -> {
            // The state is read when the returned lambda runs, so each click checks the current
            // session.
            val activeSessionOptionId = state.session.session.optionId
            if (activeSessionOptionId == option.id) { // User is clicking on active chat option.
                selectedOption.value = option
            } else { // User is making a new session with the new option.
                // selectedOption keeps its value; the new option waits in pendingOption while the
                // dialog shows.
                pendingOption.value = option
                showDialog.value = true
            }
        }
        else -> {
            // No active session. Directly assign.
            selectedOption.value = option
        }
    }
}
