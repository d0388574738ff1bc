// The generated-serializer pieces used here are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.Session
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object SessionSerializer : GeneratedSerializer<Session> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "iq.aau.babylai.android.babylaisdk.core.models.session.Session", this, 4
    ).apply {
        addElement("id", isOptional = false)
        addElement("tenantId", isOptional = false)
        addElement("optionId", isOptional = true)
        addElement("messages", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = Session.`$childSerializers`
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            childSerializers[ 3 ]
        )
    }

    override fun serialize(encoder: Encoder, value: Session) {
        val composite = encoder.beginStructure(descriptor)
        Session.`write$Self$BabylAISDK_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Session {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = Session.`$childSerializers`
        var id: String? = null
        var tenantId: String? = null
        var optionId: String? = null
        var messages: List<iq.aau.babylai.android.babylaisdk.core.models.session.Message>? = null
        var bitMask = 0
        if (dec.decodeSequentially()) {
            id = dec.decodeStringElement(descriptor, 0)
            tenantId = dec.decodeStringElement(descriptor, 1)
            optionId = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, optionId)
            messages = dec.decodeSerializableElement(descriptor, 3, childSerializers[ 3 ], messages) as List<iq.aau.babylai.android.babylaisdk.core.models.session.Message>?
            bitMask = 0b1111
        } else {
            var decodeInputLoop = true
            while (decodeInputLoop) {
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
                            StringSerializer,
                            optionId
                        )
                        bitMask = bitMask or 0b100
                    }

                    3 -> {
                        messages = dec.decodeSerializableElement(
                            descriptor,
                            3,
                            childSerializers[ 3 ],
                            messages
                        ) as List<iq.aau.babylai.android.babylaisdk.core.models.session.Message>?
                        bitMask = bitMask or 0b1000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        return Session(
            bitMask,
            id,
            tenantId,
            optionId,
            messages,
            null
        )
    }
}
