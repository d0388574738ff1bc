package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.Assistant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AssistantSerializer : GeneratedSerializer<Assistant> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "iq.aau.babylai.android.babylaisdk.core.models.session.Assistant",
                this,
                3
            )
            .apply {
                addElement("name", true)
                addElement("greeting", true)
                addElement("closing", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): Assistant =
        decoder.decodeStructure(descriptor) {
            // bit mask of the elements that were present in the input
            var seen: Int = 0
            var name: String? = null
            var greeting: String? = null
            var closing: String? = null

            if (decodeSequentially()) {
                name = decodeNullableSerializableElement(descriptor, 0, StringSerializer, name)
                greeting = decodeNullableSerializableElement(descriptor, 1, StringSerializer, greeting)
                closing = decodeNullableSerializableElement(descriptor, 2, StringSerializer, closing)
                seen = 7
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> break
                        0 -> {
                            name = decodeNullableSerializableElement(descriptor, 0, StringSerializer, name)
                            seen = seen or 1
                        }
                        1 -> {
                            greeting = decodeNullableSerializableElement(descriptor, 1, StringSerializer, greeting)
                            seen = seen or 2
                        }
                        2 -> {
                            closing = decodeNullableSerializableElement(descriptor, 2, StringSerializer, closing)
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            Assistant(seen, name, greeting, closing, null)
        }

    override fun serialize(encoder: Encoder, value: Assistant) {
        encoder.encodeStructure(descriptor) {
            Assistant.`write$Self$BabylAISDK_release`(value, this, descriptor)
        }
    }
}
