package app.message.serializers

import iq.aau.babylai.android.babylaisdk.core.models.message.SenderMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SenderMessageSerializer : GeneratedSerializer<SenderMessage> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "iq.aau.babylai.android.babylaisdk.core.models.message.SenderMessage",
                this,
                7
            )
            .apply {
                addElement("id", false)
                addElement("chatSessionId", false)
                addElement("senderId", true)
                addElement("senderType", false)
                addElement("messageContent", false)
                addElement("isSeen", false)
                addElement("isAIResponse", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            IntSerializer,
            StringSerializer,
            BooleanSerializer,
            BooleanSerializer
        )

    override fun deserialize(decoder: Decoder): SenderMessage =
        decoder.decodeStructure(descriptor) {
            // bit mask of the elements that were present in the input
            var seen: Int = 0
            var id: String? = null
            var chatSessionId: String? = null
            var senderId: String? = null
            var senderType: Int = 0
            var messageContent: String? = null
            var isSeen: Boolean = false
            var isAIResponse: Boolean = false

            if (decodeSequentially()) {
                // sequential decoding protocol
                id = decodeStringElement(SenderMessageSerializer.descriptor, 0)
                chatSessionId = decodeStringElement(SenderMessageSerializer.descriptor, 1)
                senderId =
                    decodeNullableSerializableElement(
                        SenderMessageSerializer.descriptor,
                        2,
                        StringSerializer,
                        senderId
                    )
                senderType = decodeIntElement(SenderMessageSerializer.descriptor, 3)
                messageContent = decodeStringElement(SenderMessageSerializer.descriptor, 4)
                isSeen = decodeBooleanElement(SenderMessageSerializer.descriptor, 5)
                isAIResponse = decodeBooleanElement(SenderMessageSerializer.descriptor, 6)
                seen = 127
            } else {
                while (true) {
                    val index = decodeElementIndex(SenderMessageSerializer.descriptor)
                    when (index) {
                        -1 -> break
                        0 -> {
                            id = decodeStringElement(SenderMessageSerializer.descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            chatSessionId = decodeStringElement(SenderMessageSerializer.descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            senderId =
                                decodeNullableSerializableElement(
                                    SenderMessageSerializer.descriptor,
                                    2,
                                    StringSerializer,
                                    senderId
                                )
                            seen = seen or 4
                        }
                        3 -> {
                            senderType = decodeIntElement(SenderMessageSerializer.descriptor, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            messageContent = decodeStringElement(SenderMessageSerializer.descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            isSeen = decodeBooleanElement(SenderMessageSerializer.descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            isAIResponse = decodeBooleanElement(SenderMessageSerializer.descriptor, 6)
                            seen = seen or 0x40
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            SenderMessage(
                seen,
                id,
                chatSessionId,
                senderId,
                senderType,
                messageContent,
                isSeen,
                isAIResponse,
                null
            )
        }

    override fun serialize(encoder: Encoder, value: SenderMessage) {
        encoder.encodeStructure(descriptor) {
            SenderMessage.`write$Self$BabylAISDK_release`(value, this, descriptor)
        }
    }
}
