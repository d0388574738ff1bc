/*
 * Maps a SenderMessage to and from a seven-element structure in any kotlinx.serialization format.
 * The descriptor fixes each element's name, index and optionality, and childSerializers supplies
 * the matching element serializers; deserialize and serialize address elements by those same
 * indices, so all of them must change together. Decoding collects values into locals and records
 * each arrived index in a bit mask. It builds the object only once every required element is
 * accounted for. Encoding writes the elements in index order and drops a null senderId unless the
 * format asks for defaults.
 */
package app.message.serializers

import iq.aau.babylai.android.babylaisdk.core.models.message.SenderMessage
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SenderMessageSerializer : GeneratedSerializer<SenderMessage> {
    /**
     * Index i here is index i in childSerializers, bit (1 shl i) in the decode mask and the index
     * in every decode and encode call, so inserting or reordering an element means updating all of
     * them; the serial name is the model's fully qualified class name.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.message.SenderMessage") {
            val children = childSerializers()
            element("id", children[0].descriptor, isOptional = false)
            element("chatSessionId", children[1].descriptor, isOptional = false)
            // senderId is the only optional element, which is why its bit 0x4 is left out of the
            // required mask: 0x7f minus 0x4 gives 0x7b.
            element("senderId", children[2].descriptor, isOptional = true)
            element("senderType", children[3].descriptor, isOptional = false)
            element("messageContent", children[4].descriptor, isOptional = false)
            element("isSeen", children[5].descriptor, isOptional = false)
            element("isAIResponse", children[6].descriptor, isOptional = false)
        }

    /**
     * Entry 2 is wrapped in nullable so its descriptor admits null; the other entries match the
     * typed decode calls: strings at 0, 1 and 4, an Int at 3 and booleans at 5 and 6.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer()
        )

    override fun deserialize(decoder: Decoder): SenderMessage =
        decoder.decodeStructure(descriptor) {
            // bit mask of the elements that were present in the input
            var seen: Int = 0
            var id: String? = null
            var chatSessionId: String? = null
            var senderId: String? = null
            // The 0 and false placeholders never reach the constructor unchecked: their bits are
            // required, so an input lacking them throws first.
            var senderType: Int = 0
            var messageContent: String? = null
            var isSeen: Boolean = false
            var isAIResponse: Boolean = false

            // When the format promises every element in index order, each one is read by position
            // and the mask is set to 127 (all seven bits), so the required check always passes on
            // this path.
            if (decodeSequentially()) {
                // sequential decoding protocol
                id = decodeStringElement(SenderMessageSerializer.descriptor, 0)
                chatSessionId = decodeStringElement(SenderMessageSerializer.descriptor, 1)
                senderId =
                    decodeNullableSerializableElement(
                        SenderMessageSerializer.descriptor,
                        2,
                        String.serializer(),
                        senderId
                    )
                senderType = decodeIntElement(SenderMessageSerializer.descriptor, 3)
                messageContent = decodeStringElement(SenderMessageSerializer.descriptor, 4)
                isSeen = decodeBooleanElement(SenderMessageSerializer.descriptor, 5)
                isAIResponse = decodeBooleanElement(SenderMessageSerializer.descriptor, 6)
                seen = 127
            } else {
                while (true) {
                    // Formats that can reorder or omit fields report the next present index, and a
                    // repeated index simply sets the same bit again.
                    val index = decodeElementIndex(SenderMessageSerializer.descriptor)
                    // Any index other than DECODE_DONE or 0 to 6, such as a format's unknown-name
                    // code, ends decoding with a SerializationException.
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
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
                                    String.serializer(),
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
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // every element but senderId is required; senderId decodes to null when absent,
            // which is also its default, and the @Transient sentAt keeps its default
            if ((seen and 0x7b) != 0x7b) throwMissingFieldException(seen, 0x7b, SenderMessageSerializer.descriptor)
            // Example: input lacking isSeen gives seen = 0x7f minus 0x20 = 0x5f, and 0x5f and 0x7b
            // = 0x5b, not 0x7b, so the check above throws. Once it passes, id, chatSessionId and
            // messageContent were all set by decodeStringElement, so requireNotNull cannot fail.
            SenderMessage(
                id = requireNotNull(id),
                chatSessionId = requireNotNull(chatSessionId),
                senderId = senderId,
                senderType = senderType,
                messageContent = requireNotNull(messageContent),
                isSeen = isSeen,
                isAIResponse = isAIResponse
            )
        }

    /**
     * Writes elements in index order, which a sequential decoder relies on when it reads them back
     * by position.
     */
    override fun serialize(encoder: Encoder, value: SenderMessage) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.chatSessionId)
            // shouldEncodeElementDefault asks whether the format is set to write default values;
            // otherwise a null senderId is skipped, and decoding restores it to null. A non-null
            // senderId is always written.
            if (shouldEncodeElementDefault(descriptor, 2) || value.senderId != null)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.senderId)
            encodeIntElement(descriptor, 3, value.senderType)
            encodeStringElement(descriptor, 4, value.messageContent)
            encodeBooleanElement(descriptor, 5, value.isSeen)
            encodeBooleanElement(descriptor, 6, value.isAIResponse)
        }
    }
}
