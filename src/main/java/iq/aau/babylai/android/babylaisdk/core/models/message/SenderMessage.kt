/*
 * Holds one serializable chat message: its session, sender, content, and flags for whether it was
 * seen and AI-generated.
 */
package iq.aau.babylai.android.babylaisdk.core.models.message

import androidx.annotation.Keep
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * sentAt is Transient, so it is never serialized, and a decoded message gets the decoding time
 * from its Date() default.
 */
@Keep
@Serializable
data class SenderMessage(
    val id: String,
    val chatSessionId: String,
    val senderId: String? = null,
    val senderType: Int,
    val messageContent: String,
    @Transient val sentAt: Date = Date(),
    val isSeen: Boolean,
    val isAIResponse: Boolean,
)
