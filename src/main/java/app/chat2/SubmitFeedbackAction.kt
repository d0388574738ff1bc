/*
 * Sends one session's feedback to the review endpoint: the request is encoded with the session
 * manager's JSON instance and POSTed through its HTTP client. Any failure is logged and its
 * message is written to the manager's shared error value.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.dto.requests.SubmitFeedbackRequest

internal class SubmitFeedbackAction(
    private val sessionId: String,
    private val sessionManager: ChatSessionManager,
    private val request: SubmitFeedbackRequest
) {
    suspend fun execute() {
        try {
            val networkRequest = iq.aau.babylai.android.babylaisdk.network.http.NetworkRequest(
                endpoint = app.endpoint.SubmitReview(sessionId),
                method = iq.aau.babylai.android.babylaisdk.network.http.HttpMethod.POST,
                body = sessionManager.json.encodeToString(
                    iq.aau.babylai.android.babylaisdk.core.dto.requests.SubmitFeedbackRequest.serializer(),
                    request
                )
            )

            // Failures returned in the Result go to onFailure. Anything thrown, including during
            // encoding, is handled by the catch below instead.
            val result = sessionManager.httpClient.execute(networkRequest)
            result.fold(
                onSuccess = {
                    app.font.AppLogger.debug(
                        "Review submitted successfully - Rating: ${request.rating}, Comment: ${request.comment}"
                    )
                },
                onFailure = { error ->
                    app.font.AppLogger.error("Failed to submit review: ${error.message}")
                    sessionManager.error.value = error.message
                }
            )
        } catch (e: Exception) {
            app.font.AppLogger.error("Exception while submitting review: ${e.message}")
            // Like onFailure, this stores the raw message, which may be null.
            sessionManager.error.value = e.message
        }
    }
}
