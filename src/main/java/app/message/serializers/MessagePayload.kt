package app.message.serializers

import kotlinx.serialization.Serializable

/**
 * Data of a realtime `ReceiveMessage` event.
 */
@Serializable
internal data class MessagePayload(
    val senderType: Int? = null,
    val text: String? = null,
    val action: String? = null,
    @Serializable(with = AttachmentListSerializer::class)
    val attachments: List<String> = emptyList(),
)
