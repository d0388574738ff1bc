package app.chat2

import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import iq.aau.babylai.android.babylaisdk.core.models.message.Message

internal suspend fun ChatSessionManager.retryMessageCoroutine(failedMsg: Message) {
    when (failedMsg.retryState) {
        MessageRetryState.REINITIATE_SESSION -> {
            retryCount = 0
            // Recreate the session first before sending the message
            createSession(
                text = failedMsg.text,
                type = failedMsg.senderType,
                needsAgent = failedMsg.needsAgent,
                isSentByUser = failedMsg.isSentByUser,
                params = null
            )
        }

        MessageRetryState.RETRY -> {
            // Check if session is ready before sending the message
            when (sessionState.value) {
                is ActiveSession -> {
                    sendMessage(failedMsg.text)
                }
                is SessionActiveState -> {
                    createSession(
                        text = failedMsg.text,
                        type = failedMsg.senderType,
                        needsAgent = failedMsg.needsAgent,
                        isSentByUser = failedMsg.isSentByUser,
                        params = null
                    )
                }
                else -> {
                    // Any other session state: nothing is sent
                }
            }
        }

        else -> {
            // Any other retry state: nothing is retried
        }
    }
}
