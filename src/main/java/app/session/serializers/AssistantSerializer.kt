/*
 * Maps an Assistant to and from a three-element structure whose elements, name, greeting and
 * closing, are all nullable, optional strings. HelpScreenSerializer uses this object for its
 * assistant element, so a layout change here also changes that nested structure. Decoding accepts
 * any subset of the elements, including none. Encoding leaves out each null element unless the
 * format asks for defaults.
 */
package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AssistantSerializer : GeneratedSerializer<Assistant> {
    /**
     * All three elements are optional, so deserialize has no missing-field check: an empty
     * structure decodes to an Assistant with every field null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.session.Assistant") {
            val children = childSerializers()
            element("name", children[0].descriptor, isOptional = true)
            element("greeting", children[1].descriptor, isOptional = true)
            element("closing", children[2].descriptor, isOptional = true)
        }

    /**
     * Each entry is nullable, matching the decodeNullableSerializableElement calls at indices 0 to
     * 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): Assistant =
        decoder.decodeStructure(descriptor) {
            // bit mask of the elements that were present in the input
            var seen: Int = 0
            var name: String? = null
            var greeting: String? = null
            var closing: String? = null

            // On this path the format supplies all three elements in order, and each of them may
            // be null.
            if (decodeSequentially()) {
                name = decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                greeting = decodeNullableSerializableElement(descriptor, 1, String.serializer(), greeting)
                closing = decodeNullableSerializableElement(descriptor, 2, String.serializer(), closing)
                seen = 7
            } else {
                while (true) {
                    // Each present element is read by its index; an index outside 0 to 2 other
                    // than DECODE_DONE throws a SerializationException.
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            name = decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                            seen = seen or 1
                        }
                        1 -> {
                            greeting = decodeNullableSerializableElement(descriptor, 1, String.serializer(), greeting)
                            seen = seen or 2
                        }
                        2 -> {
                            closing = decodeNullableSerializableElement(descriptor, 2, String.serializer(), closing)
                            seen = seen or 4
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }

            // absent elements decode to null, which is also their default
            Assistant(name = name, greeting = greeting, closing = closing)
        }

    /**
     * Example: Assistant(name = "A", greeting = null, closing = null) with defaults not encoded
     * writes only name; decoding that output fills greeting and closing with null again, giving
     * the same field values.
     */
    override fun serialize(encoder: Encoder, value: Assistant) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.name != null)
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
            if (shouldEncodeElementDefault(descriptor, 1) || value.greeting != null)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.greeting)
            if (shouldEncodeElementDefault(descriptor, 2) || value.closing != null)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.closing)
        }
    }
}
