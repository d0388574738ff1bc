/*
 * Defines states as subclasses of an abstract class: stateless cases are singleton objects
 * compared by identity, and only Error carries data.
 */
package iq.aau.babylai.android.babylaisdk.core.services

import androidx.annotation.Keep

@Keep
abstract class SessionManagerState{
    object Initial : SessionManagerState()
    object AiResponse : SessionManagerState()
    object AgentResponse : SessionManagerState()
    object Loading : SessionManagerState()
    object ApiList : SessionManagerState()
    object PUSHER_MESSAGE : SessionManagerState()
    object HandoverToAGENT : SessionManagerState()
    object HandoverToAI: SessionManagerState()
    object HANDOVER_ACCEPTED : SessionManagerState()
    /**
     * Being a data class, two errors with equal title and message compare equal.
     */
    data class Error(val title: String, val message: String) : SessionManagerState()
    object Dismiss : SessionManagerState()
}
