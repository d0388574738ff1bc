/*
 * Converts Session values to and from a structure of four elements: id, tenantId, optionId and
 * messages, with each message handled by SenderMessageSerializer. The descriptor order,
 * childSerializers and the indices used in serialize and deserialize must match. serialize can
 * leave out a null optionId and an empty messages list. deserialize tracks arrived elements in a
 * bit mask and requires only id and tenantId. It then picks between two constructor calls, so an
 * absent messages element falls back to the Session default instead of being passed.
 */
package app.session.serializers

import app.message.serializers.SenderMessageSerializer
import iq.aau.babylai.android.babylaisdk.core.models.message.SenderMessage
import iq.aau.babylai.android.babylaisdk.core.models.session.Session
import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SessionSerializer : GeneratedSerializer<Session> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "iq.aau.babylai.android.babylaisdk.core.models.session.Session"
    ) {
        val children = childSerializers()
        element("id", children[0].descriptor, isOptional = false)
        element("tenantId", children[1].descriptor, isOptional = false)
        // Both optional elements may be absent from input, and only id and tenantId are checked as
        // required during decoding.
        element("optionId", children[2].descriptor, isOptional = true)
        element("messages", children[3].descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            ListSerializer(SenderMessageSerializer)
        )
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: Session) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.tenantId)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.optionId != null)
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.optionId)
        // messages is compared with an empty list by value. An empty list is skipped unless the
        // format asks for defaults, while a list of two messages, or any non-empty list, is always
        // written.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.messages != emptyList<SenderMessage>())
            composite.encodeSerializableElement(descriptor, 3, ListSerializer(SenderMessageSerializer), value.messages)
        composite.endStructure(descriptor)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Session {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        val messagesSerializer = ListSerializer(SenderMessageSerializer)
        var id: String? = null
        var tenantId: String? = null
        var optionId: String? = null
        var messages: List<SenderMessage>? = null
        // Bits 0 to 3 follow the element indices, but only bits 0, 1 and 3 affect the result: the
        // first two for the required check, bit 3 for the constructor choice.
        var bitMask = 0
        // Sequential formats provide all four elements, so on this path messages is always passed
        // to the constructor explicitly.
        if (dec.decodeSequentially()) {
            id = dec.decodeStringElement(descriptor, 0)
            tenantId = dec.decodeStringElement(descriptor, 1)
            optionId = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), optionId)
            messages = dec.decodeSerializableElement(descriptor, 3, messagesSerializer, messages)
            bitMask = 0b1111
        } else {
            var decodeInputLoop = true
            while (decodeInputLoop) {
                // Keyed formats may leave out optionId or messages, and an omitted element keeps
                // its variable null and its bit clear.
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        decodeInputLoop = false
                    }

                    0 -> {
                        id = dec.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 0b1
                    }

                    1 -> {
                        tenantId = dec.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 0b10
                    }

                    2 -> {
                        optionId = dec.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            optionId
                        )
                        bitMask = bitMask or 0b100
                    }

                    3 -> {
                        messages = dec.decodeSerializableElement(
                            descriptor,
                            3,
                            messagesSerializer,
                            messages
                        )
                        bitMask = bitMask or 0b1000
                    }

                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // For example, input with id, tenantId and optionId gives mask 0b0111. The required test,
        // 0b0111 and 0b11, passes, and bit 3 is clear, so the second constructor runs without
        // messages.
        dec.endStructure(descriptor)
        // id and tenantId are required; optionId decodes to null when absent, which is also its default
        if ((bitMask and 0b11) != 0b11) throwMissingFieldException(bitMask, 0b11, descriptor)
        // messages keeps the class default when absent
        return if ((bitMask and 0b1000) != 0) {
            Session(
                id = requireNotNull(id),
                tenantId = requireNotNull(tenantId),
                optionId = optionId,
                messages = requireNotNull(messages)
            )
        } else {
            Session(
                id = requireNotNull(id),
                tenantId = requireNotNull(tenantId),
                optionId = optionId
            )
        }
    }
}
