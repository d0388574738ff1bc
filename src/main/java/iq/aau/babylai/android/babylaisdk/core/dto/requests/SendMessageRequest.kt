/*
 * Serializable chat message body with an optional list of attachment ids.
 */
package iq.aau.babylai.android.babylaisdk.core.dto.requests

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * content is encoded under the key messageContent, not content; attachmentIds is null unless
 * given.
 */
@Serializable
@Keep
data class SendMessageRequest(
    @SerialName("messageContent")
    val content: String,
    val attachmentIds: List<String>? = null,
)
