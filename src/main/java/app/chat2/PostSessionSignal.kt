/*
 * Tells the backend to close one session by POSTing an empty JSON body to that session's close
 * endpoint through the manager's HTTP client.
 */
package app.chat2

import app.endpoint.CloseSession
import iq.aau.babylai.android.babylaisdk.network.http.HttpMethod
import iq.aau.babylai.android.babylaisdk.network.http.NetworkRequest

/**
 * POST session close signal - fire-and-forget
 */
class PostSessionSignal(
    private val sessionManager: ChatSessionManager,
    private val sessionId: String
) {
    suspend operator fun invoke() {
        // Any Exception thrown while building or sending the request is caught and dropped, so
        // callers get no signal of failure.
        try {
            sessionManager.apply {
                val request = NetworkRequest(
                    endpoint = CloseSession(sessionId),
                    method = HttpMethod.POST,
                    body = "{}"
                )

                httpClient.execute(request)
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
