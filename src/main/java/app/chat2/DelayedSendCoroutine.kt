/*
 * Waits one second on the calling coroutine, then passes every argument unchanged to the manager's
 * createSession.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import kotlinx.coroutines.delay

private suspend fun ChatSessionManager.delayedSend(
    text: String,
    type: SenderType,
    needsAgent: Boolean,
    isSentByUser: Boolean,
    params: Map<String, Any>?
) {
    // If the coroutine is cancelled during this wait, createSession never runs.
    delay(1000)
    createSession(
        text = text,
        type = type,
        needsAgent = needsAgent,
        isSentByUser = isSentByUser,
        params = params
    )
}
