/*
 * Applies one BabylEvent to ChatSessionManager's observable state and callbacks; a new handler is
 * made for each event and handle is called on it. Each branch replaces messages.value with a new
 * list instead of changing the old one. Message events clear the thinking placeholder and may
 * insert a single agent divider and switch the controller to AGENT. Error events set the shared
 * error value, and ConnectionStarted clears it again.
 */
package app.chat2

import app.font.AppLogger
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.Message as ChatMessage
import iq.aau.babylai.android.babylaisdk.core.services.SessionController

/**
 * Handles incoming session events (connection lifecycle and messages)
 */
class SessionEventHandler(
    private val event: BabylEvent,
    private val sessionManager: ChatSessionManager
) {
    fun handle() {
        when (event) {
            is MessageReceived -> {
                // Remove thinking indicator if present
                if (sessionManager.thinking.value) {
                    // Only non-user entries with the text "thinking" are removed; a user message
                    // with that text is kept.
                    sessionManager.messages.value = sessionManager.messages.value.filter {
                        it.text != "thinking" || it.isSentByUser
                    }
                    sessionManager.thinking.value = false
                }

                // If needs agent, add divider and switch controller
                if (event.message.needsAgent || event.message.senderType == SenderType.AGENT) {
                    // The divider is a sentinel text, so it is added at most once per message
                    // list.
                    val dividerText = "agent_divider"
                    if (sessionManager.messages.value.none { it.text == dividerText }) {
                        // The divider goes in before the incoming message, so it appears directly
                        // above it.
                        sessionManager.messages.value = sessionManager.messages.value + ChatMessage(
                            text = dividerText,
                            senderType = SenderType.AI,
                            needsAgent = false,
                            isSentByUser = false
                        )
                    }
                    // The controller is set to AGENT even when the divider already exists.
                    sessionManager.controller.value = SessionController.AGENT
                }

                // Append message
                sessionManager.messages.value = sessionManager.messages.value + event.message
                // The callback receives only the text, after the message has been appended.
                sessionManager.onMessageReceived?.invoke(event.message.text)
            }

            is AgentJoined -> {
                AppLogger.debug("ChatSessionManager: Agent joined - ${event.agentName}")
                sessionManager.showAgentJoined(event.agentName)
            }

            is ErrorEvent -> {
                // The error stays set until a later ConnectionStarted clears it.
                sessionManager.error.value = event.message
            }

            is ConnectionStarted -> {
                AppLogger.debug("ChatSessionManager: Ably connection started")
                sessionManager.error.value = null
            }

            is ConnectionTerminated -> {
                AppLogger.debug("ChatSessionManager: Ably connection terminated")
            }

            is SessionEnded -> {
                AppLogger.debug("ChatSessionManager: Session ended by server")
                // A SessionEnded event from the server closes the chat through the same endChat
                // path as any other caller.
                sessionManager.endChat()
            }
        }
    }
}
