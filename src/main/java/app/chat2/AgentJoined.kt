package app.chat2

/**
 * Emitted when an agent joins the conversation.
 */
data class AgentJoined(val agentName: String) : BabylEvent()
