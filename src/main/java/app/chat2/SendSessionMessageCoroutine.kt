/*
 * Posts text as a new message into an existing session, addressed by the id of its nested session.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.dto.requests.SendMessageRequest
import iq.aau.babylai.android.babylaisdk.core.models.session.RootSession

private suspend fun ChatSessionManager.sendSessionMessage(
    text: String,
    session: RootSession
) {

    postMessage(SendMessageRequest(content = text), session.session.id)
}
