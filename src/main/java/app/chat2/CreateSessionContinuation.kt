/*
 * Holds a session-creation request so a later suspend call can pass it to the session manager.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest

/**
 * Continuation of the session creation request
 */
class CreateSessionContinuation(
    private val sessionManager: ChatSessionManager,
    private val request: CreateSessionRequest
) {
    /**
     * Returns whatever requestSession produces for the stored request.
     */
    suspend fun invoke() = sessionManager.requestSession(request)
}
