package app.endpoint

/**
 * Closes an existing chat session.
 *
 * @property sessionId Unique identifier of the session
 * @property path Formatted URL path string with actual session ID
 */
data class CloseSession(val sessionId: String) : ApiEndpoint {
    override fun path(): String =
        "${ApiBaseUrl.resolveBaseUrl(ApiBaseUrl.INSTANCE)}Client/ClientChatSession/$sessionId/close"
}
