/*
 * Captures the arguments of a send and later passes them to ChatSessionManager.createSession when
 * invoke is called.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.enums.SenderType

/**
 * Continuation of ChatSessionManager.createSession
 */
class SendMessageContinuation(
    private val sessionManager: ChatSessionManager,
    private val text: String,
    private val senderType: SenderType,
    private val attributes: Map<String, Any>,
    private val needsAgent: Boolean,
    private val isSentByUser: Boolean
) {
    /**
     * attributes is passed last, unlike its position in the constructor.
     */
    suspend fun invoke() = sessionManager.createSession(
        text,
        senderType,
        needsAgent,
        isSentByUser,
        attributes
    )
}
