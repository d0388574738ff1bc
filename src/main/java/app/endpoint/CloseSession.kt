package app.endpoint

/**
 * Closes an existing chat session.
 *
 * @property sessionId Unique identifier of the session
 * @property path Formatted URL path string with actual session ID
 */
data class CloseSession(val sessionId: String) : ApiEndpoint {
    override val path: String
        get() = "${ApiBaseUrl}Client/ClientChatSession/$sessionId/close"
}
