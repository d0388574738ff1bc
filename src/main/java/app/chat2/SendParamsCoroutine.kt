/*
 * Starts a session for user-sent text that carries extra params and never asks for an agent.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.enums.SenderType

private suspend fun ChatSessionManager.sendParams(
    text: String,
    type: SenderType,
    params: MutableMap<String, Any>
) {
    createSession(
        text = text,
        type = type,
        needsAgent = false,
        isSentByUser = true,
        params = params
    )
}
