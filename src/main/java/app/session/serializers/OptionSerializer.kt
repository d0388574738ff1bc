/*
 * Converts Option values to and from any kotlinx.serialization format as a structure of six
 * elements. The descriptor fixes element names and indices 0 to 5 from childSerializers, and
 * serialize and deserialize address elements by those same indices, so all three must change
 * together. serialize writes elements in index order and may skip a null assistant or chatWithUs.
 * deserialize accepts elements in fixed or arbitrary order, records which ones arrived in a bit
 * mask, and rejects input lacking a required element before building the Option.
 */
package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
import iq.aau.babylai.android.babylaisdk.core.models.session.Option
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
object OptionSerializer : GeneratedSerializer<Option> {

    /**
     * The element order inside this block defines the index that every other method uses for each
     * field.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "iq.aau.babylai.android.babylaisdk.core.models.session.Option"
    ) {
        // Taking each element's descriptor from childSerializers keeps element types in step, so
        // array slot n must hold the serializer for element n.
        val children = childSerializers()
        element("id", children[0].descriptor, isOptional = false)
        element("helpScreenId", children[1].descriptor, isOptional = false)
        // Marked optional so a decoder may accept input without assistant; paragraphs is required
        // even though it is a list.
        element("assistant", children[2].descriptor, isOptional = true)
        element("title", children[3].descriptor, isOptional = false)
        element("paragraphs", children[4].descriptor, isOptional = false)
        element("chatWithUs", children[5].descriptor, isOptional = true)
    }

    /**
     * Serializers are returned in element-index order, and assistant and chatWithUs use nullable
     * wrappers so an explicit null value is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            AssistantSerializer.nullable,
            String.serializer(),
            ListSerializer(String.serializer()),
            Boolean.serializer().nullable
        )
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: Option) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.helpScreenId)
        // A null assistant is written only when the format asks for defaults, such as JSON with
        // encodeDefaults; otherwise the element is left out, and decoding turns its absence back
        // into null.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.assistant != null)
            composite.encodeNullableSerializableElement(descriptor, 2, AssistantSerializer, value.assistant)
        composite.encodeStringElement(descriptor, 3, value.title)
        // paragraphs is written even when empty, because decoding treats it as required.
        composite.encodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()), value.paragraphs)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.chatWithUs != null)
            composite.encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.chatWithUs)
        composite.endStructure(descriptor)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Option {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        val paragraphsSerializer = ListSerializer(String.serializer())
        var id: String? = null
        var helpScreenId: String? = null
        var assistant: Assistant? = null
        var title: String? = null
        var paragraphs: List<String>? = null
        var chatWithUs: Boolean? = null

        // Bit n is set once element n has been read, so the mask records presence even when the
        // decoded value was null.
        var bitMask = 0

        // A format that reports sequential decoding supplies every element in index order, so all
        // six are read directly and every bit is marked as seen.
        if (dec.decodeSequentially()) {
            id = dec.decodeStringElement(descriptor, 0)
            helpScreenId = dec.decodeStringElement(descriptor, 1)
            assistant = dec.decodeNullableSerializableElement(descriptor, 2, AssistantSerializer, assistant)
            title = dec.decodeStringElement(descriptor, 3)
            paragraphs = dec.decodeSerializableElement(descriptor, 4, paragraphsSerializer, paragraphs)
            chatWithUs = dec.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), chatWithUs)
            bitMask = 0b111111
        } else {
            var decodeInputLoop = true
            while (decodeInputLoop) {
                // Otherwise the decoder reports elements in input order until DECODE_DONE, so
                // fields may arrive shuffled or be missing; a missing element leaves its variable
                // null and its bit clear.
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
                        helpScreenId = dec.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 0b10
                    }

                    2 -> {
                        assistant = dec.decodeNullableSerializableElement(descriptor, 2, AssistantSerializer, assistant)
                        bitMask = bitMask or 0b100
                    }

                    3 -> {
                        title = dec.decodeStringElement(descriptor, 3)
                        bitMask = bitMask or 0b1000
                    }

                    4 -> {
                        paragraphs = dec.decodeSerializableElement(descriptor, 4, paragraphsSerializer, paragraphs)
                        bitMask = bitMask or 0b10000
                    }

                    5 -> {
                        chatWithUs = dec.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), chatWithUs)
                        bitMask = bitMask or 0b100000
                    }

                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // The check below ignores bits 2 and 5, since 0b11011 is 27. For example, input with id,
        // helpScreenId and paragraphs but no title gives mask 0b10011, which differs from 0b11011,
        // so the missing-field exception names title.
        dec.endStructure(descriptor)
        // id, helpScreenId, title and paragraphs are required; assistant and chatWithUs
        // decode to null when absent, which is also their default
        if ((bitMask and 0b11011) != 0b11011) throwMissingFieldException(bitMask, 0b11011, descriptor)
        // Create the Option instance with the deserialized values
        return Option(
            id = requireNotNull(id),
            helpScreenId = requireNotNull(helpScreenId),
            assistant = assistant,
            title = requireNotNull(title),
            paragraphs = requireNotNull(paragraphs),
            chatWithUs = chatWithUs
        )
    }
}
