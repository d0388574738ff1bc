package app.chat2

import iq.aau.babylai.android.babylaisdk.core.models.message.Message

/**
 * Emitted when a new message is received.
 */
data class MessageReceived(val message: Message) : BabylEvent()
