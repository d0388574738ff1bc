package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object HelpScreenSerializer : GeneratedSerializer<HelpScreen> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen",
                this,
                6
            )
            .apply {
                addElement("title", false)
                addElement("description", true)
                addElement("options", true)
                addElement("type", true)
                addElement("assistantId", true)
                addElement("assistant", true)
            }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            (HelpScreen.`$childSerializers`[2] as KSerializer<Any>).nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            AssistantSerializer.nullable
        )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HelpScreen =
        decoder.decodeStructure(descriptor) {
            val optionsSerializer = HelpScreen.`$childSerializers`[2] as KSerializer<List<String>>
            // bit mask of the elements that were present in the input
            var seen: Int = 0
            var title: String? = null
            var description: String? = null
            var options: List<String>? = null
            var type: Int? = null
            var assistantId: String? = null
            var assistant: Assistant? = null

            if (decodeSequentially()) {
                // sequential decoding protocol
                title = decodeStringElement(HelpScreenSerializer.descriptor, 0)
                description =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        1,
                        StringSerializer,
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
                        IntSerializer,
                        type
                    )
                assistantId =
                    decodeNullableSerializableElement(
                        HelpScreenSerializer.descriptor,
                        4,
                        StringSerializer,
                        assistantId
                    )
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
                    val index = decodeElementIndex(HelpScreenSerializer.descriptor)
                    when (index) {
                        -1 -> break
                        0 -> {
                            title = decodeStringElement(HelpScreenSerializer.descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            description =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    1,
                                    StringSerializer,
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
                                    IntSerializer,
                                    type
                                )
                            seen = seen or 0x8
                        }
                        4 -> {
                            assistantId =
                                decodeNullableSerializableElement(
                                    HelpScreenSerializer.descriptor,
                                    4,
                                    StringSerializer,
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
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            HelpScreen(seen, title, description, options, type, assistantId, assistant, null)
        }

    override fun serialize(encoder: Encoder, value: HelpScreen) {
        encoder.encodeStructure(descriptor) {
            HelpScreen.`write$Self$BabylAISDK_release`(value, this, descriptor)
        }
    }
}
