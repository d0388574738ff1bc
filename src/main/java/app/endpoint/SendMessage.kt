package app.endpoint

/**
 * Sends a chat message within a session.
 *
 * @property sessionId Unique identifier of the session in which to send the message
 */
data class SendMessage(val sessionId: String) : ApiEndpoint {
    override val path: String
        get() = "${ApiBaseUrl}Client/ClientChatSession/$sessionId/send-message"
}
