/*
 * Predicate over session manager states that returns true for SessionIdleState or
 * SessionActiveState and false for every other state.
 */
package app.help.view

import app.chat2.SessionActiveState
import app.chat2.SessionIdleState
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

class IsEndedOrIdleLambda : suspend (SessionManagerState) -> Boolean {
    override suspend fun invoke(state: SessionManagerState): Boolean {
        return state is SessionIdleState || state is SessionActiveState
    }
}
