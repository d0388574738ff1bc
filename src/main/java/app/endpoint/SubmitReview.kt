package app.endpoint

/**
 * Submits a review for a session.
 *
 * @property sessionId Unique identifier of the session being reviewed
 * @property path Formatted URL path string with actual session ID
 */
data class SubmitReview(val sessionId: String) : ApiEndpoint {
    override fun path(): String =
        "${ApiBaseUrl.resolveBaseUrl(ApiBaseUrl.INSTANCE)}Client/ClientChatSession/$sessionId/review"
}
