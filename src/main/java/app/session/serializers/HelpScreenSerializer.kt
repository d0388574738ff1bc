/*
 * Maps a HelpScreen to and from a six-element structure in which only the title string is
 * required. Two elements are structures of their own: options is a nullable list whose items go
 * through OptionSerializer, and assistant is handed to AssistantSerializer. So decoding and
 * encoding recurse at indices 2 and 5. deserialize gathers elements into locals and tracks their
 * presence in a bit mask before building the object. serialize always writes title, and writes
 * each other element only when it is non-null or the format asks for defaults.
 */
package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object HelpScreenSerializer : GeneratedSerializer<HelpScreen> {
    /**
     * Element order fixes the indices used by childSerializers, the bit mask (bit 1 shl i) and
     * every decode and encode call; title at index 0 is the only non-optional element, matching
     * the required mask 1.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen") {
            val children = childSerializers()
            element("title", children[0].descriptor, isOptional = false)
            element("description", children[1].descriptor, isOptional = true)
            element("options", children[2].descriptor, isOptional = true)
            element("type", children[3].descriptor, isOptional = true)
            element("assistantId", children[4].descriptor, isOptional = true)
            element("assistant", children[5].descriptor, isOptional = true)
        }

    /**
     * Entries 1 to 5 are wrapped in nullable so their descriptors admit null; entry 2 is a list of
     * Option and entry 5 reuses AssistantSerializer, the same serializers the decode and encode
     * calls pass.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer().nullable,
            ListSerializer(OptionSerializer).nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            AssistantSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): HelpScreen =
        decoder.decodeStructure(descriptor) {
            // Built once per deserialize call and shared by both branches, so the sequential and
            // indexed paths read options with the same list serializer.
            val optionsSerializer = ListSerializer(OptionSerializer)
            // bit mask of the elements that were present in the input
            var seen: Int = 0
            var title: String? = null
            var description: String? = null
            var options: List<Option>? = null
            // type is a nullable Int, so an explicit null and an absent element both leave it
            // null.
            var type: Int? = null
            var assistantId: String? = null
            var assistant: Assistant? = null

            // With a sequential format all six elements arrive in index order, so the mask is set
            // to 63 (bits 0 to 5) and the title check always passes.
            if (decodeSequentially()) {
                // sequential decoding protocol
                title = decodeStringElement(HelpScreenSerializer.descriptor, 0)
                description =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        1,
                        String.serializer(),
                        description
                    )
                options =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        2,
                        optionsSerializer,
                        options
                    )
                type =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        3,
                        Int.serializer(),
                        type
                    )
                assistantId =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        4,
                        String.serializer(),
                        assistantId
                    )
                // The nested Assistant is decoded by AssistantSerializer, which itself accepts a
                // structure with none of its elements.
                assistant =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        5,
                        AssistantSerializer,
                        assistant
                    )
                seen = 63
            } else {
                while (true) {
                    // Each present element sets its own bit; an index outside 0 to 5 other than
                    // DECODE_DONE throws a SerializationException.
                    val index = decodeElementIndex(HelpScreenSerializer.descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            title = decodeStringElement(HelpScreenSerializer.descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            description =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    1,
                                    String.serializer(),
                                    description
                                )
                            seen = seen or 2
                        }
                        2 -> {
                            options =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    2,
                                    optionsSerializer,
                                    options
                                )
                            seen = seen or 4
                        }
                        3 -> {
                            type =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    3,
                                    Int.serializer(),
                                    type
                                )
                            seen = seen or 0x8
                        }
                        4 -> {
                            assistantId =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    4,
                                    String.serializer(),
                                    assistantId
                                )
                            seen = seen or 0x10
                        }
                        5 -> {
                            assistant =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    5,
                                    AssistantSerializer,
                                    assistant
                                )
                            seen = seen or 0x20
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // title is required; the others decode to null when absent, which is also their default
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
            // Example: input with only title and type 2 gives seen = 1 or 0x8 = 9, and 9 and 1 =
            // 1, so the check passes and the other four fields stay null; input without title
            // leaves bit 0 clear, so the check throws. Because title is set by decodeStringElement
            // whenever bit 0 is set, requireNotNull cannot fail.
            HelpScreen(
                title = requireNotNull(title),
                description = description,
                options = options,
                type = type,
                assistantId = assistantId,
                assistant = assistant
            )
        }

    /**
     * title is always written first; the other elements follow in index order, which a sequential
     * decoder needs to read them back by position.
     */
    override fun serialize(encoder: Encoder, value: HelpScreen) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.title)
            if (shouldEncodeElementDefault(descriptor, 1) || value.description != null)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
            // A new list serializer over OptionSerializer is built on each call; a null options is
            // skipped unless defaults are encoded, while an empty list is non-null and is always
            // written.
            if (shouldEncodeElementDefault(descriptor, 2) || value.options != null)
                encodeNullableSerializableElement(descriptor, 2, ListSerializer(OptionSerializer), value.options)
            if (shouldEncodeElementDefault(descriptor, 3) || value.type != null)
                encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.type)
            if (shouldEncodeElementDefault(descriptor, 4) || value.assistantId != null)
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.assistantId)
            // The nested Assistant goes through AssistantSerializer, which applies the same
            // null-skipping rule to its own fields.
            if (shouldEncodeElementDefault(descriptor, 5) || value.assistant != null)
                encodeNullableSerializableElement(descriptor, 5, AssistantSerializer, value.assistant)
        }
    }
}
