package app.endpoint

/**
 * Sends a chat message within a session.
 *
 * @property sessionId Unique identifier of the session in which to send the message
 */
data class SendMessage(val sessionId: String) : ApiEndpoint {
    override fun path(): String =
        "${ApiBaseUrl.resolveBaseUrl(ApiBaseUrl.INSTANCE)}Client/ClientChatSession/$sessionId/send-message"
}
