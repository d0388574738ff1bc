/*
 * Converts SendMessageRequest to and from a two-field structure for kotlinx.serialization. The
 * descriptor, the child serializer array and both methods share the same element indices: 0 for
 * the message text and 1 for the attachment id list. deserialize records which indices arrived in
 * a bit mask and rejects input that lacks index 0. serialize leaves index 1 out when it is null,
 * unless the format asks for defaults.
 */
package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.SendMessageRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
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

@OptIn(InternalSerializationApi::class)
object SendMessageRequestSerializer : GeneratedSerializer<SendMessageRequest> {
    /**
     * Held in one field so that the descriptor, decoding and encoding all use the same list
     * serializer for index 1.
     */
    private val attachmentIdsSerializer: KSerializer<List<String>> = ListSerializer(String.serializer())

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.SendMessageRequest") {
            // Element order here must follow the childSerializers array, because each element
            // takes its descriptor by position.
            val children = childSerializers()
            element("messageContent", children[0].descriptor, isOptional = false)
            element("attachmentIds", children[1].descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        attachmentIdsSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): SendMessageRequest {
        // Left unset when the input has no messageContent; the mask check below throws before the
        // read, so the constructor never receives an uninitialised value.
        lateinit var messageContent: String
        var attachmentIds: List<String>? = null
        var seen1: Int = 0

        decoder.decodeStructure(descriptor) {
            // Sequential mode reads every element in index order, so both bits are set at once.
            if (decodeSequentially()) {
                messageContent = decodeStringElement(descriptor, 0)
                attachmentIds = decodeNullableSerializableElement(descriptor, 1, attachmentIdsSerializer)
                seen1 = 0b11
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> { messageContent = decodeStringElement(descriptor, index); seen1 = seen1 or (1 shl 0) }
                        // Passing the current list as the old value hands a repeated key to the
                        // list serializer together with what was already read.
                        1 -> { attachmentIds = decodeNullableSerializableElement(descriptor, 1, attachmentIdsSerializer, attachmentIds); seen1 = seen1 or (1 shl 1) }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }

        // a required field that was not present fails like the plugin-generated constructor
        if ((seen1 and 0b01) != 0b01) throwMissingFieldException(seen1, 0b01, descriptor)

        return SendMessageRequest(
            content = messageContent,
            attachmentIds = attachmentIds
        )
    }

    override fun serialize(encoder: Encoder, value: SendMessageRequest) {
        encoder.encodeStructure(descriptor) {
            // The property content is written under the element name messageContent, the same name
            // deserialize reads back into content.
            encodeStringElement(descriptor, 0, value.content)
            // Example: with attachmentIds null and defaults not requested, only messageContent is
            // written, and decoding still accepts that because index 1 is optional.
            if (shouldEncodeElementDefault(descriptor, 1) || value.attachmentIds != null)
                encodeNullableSerializableElement(descriptor, 1, attachmentIdsSerializer, value.attachmentIds)
        }
    }
}
