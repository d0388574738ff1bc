/*
 * Encodes and decodes RootSession as a structure of two elements. Element 0, named chatSession,
 * carries the value's session property through SessionSerializer, and element 1 is the ablyToken
 * string. The descriptor, childSerializers and the index numbers used in serialize and deserialize
 * must agree. Decoding handles both sequential and keyed element order and fails unless both
 * elements were present.
 */
package app.session.serializers

import iq.aau.babylai.android.babylaisdk.core.models.session.RootSession
import iq.aau.babylai.android.babylaisdk.core.models.session.Session
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RootSessionSerializer : GeneratedSerializer<RootSession> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "iq.aau.babylai.android.babylaisdk.core.models.session.RootSession"
    ) {
        val children = childSerializers()
        // The serial name chatSession differs from the session property it holds, so keyed input
        // such as JSON must use chatSession as the key.
        element("chatSession", children[0].descriptor, isOptional = false)
        element("ablyToken", children[1].descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            SessionSerializer,
            String.serializer()
        )
    }

    /**
     * Neither element is optional, so both are always written and shouldEncodeElementDefault is
     * never consulted.
     */
    override fun serialize(encoder: Encoder, value: RootSession) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, SessionSerializer, value.session)
        composite.encodeStringElement(descriptor, 1, value.ablyToken)
        composite.endStructure(descriptor)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): RootSession {
        val dec = decoder.beginStructure(descriptor)
        var chatSession: Session? = null
        var ablyToken: String? = null

        // Bit 0 marks chatSession and bit 1 marks ablyToken. Sequential decoding sets both bits
        // because such formats supply every element.
        var bitMask = 0

        if (dec.decodeSequentially()) {
            // Sequential decoding
            chatSession = dec.decodeSerializableElement(descriptor, 0, SessionSerializer, chatSession)
            ablyToken = dec.decodeStringElement(descriptor, 1)
            bitMask = 0b11
        } else {
            var decodeInputLoop = true
            while (decodeInputLoop) {
                val index = dec.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        decodeInputLoop = false
                    }

                    0 -> {
                        // The nested Session is read by SessionSerializer, which applies its own
                        // required-field checks within this structure.
                        chatSession = dec.decodeSerializableElement(descriptor, 0, SessionSerializer, chatSession)
                        bitMask = bitMask or 0b1
                    }

                    1 -> {
                        ablyToken = dec.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 0b10
                    }

                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // For example, input holding only ablyToken leaves the mask at 0b10. Since 0b10 and 0b11
        // is not 0b11, decoding fails and reports chatSession as missing.
        dec.endStructure(descriptor)
        // both elements are required
        if ((bitMask and 0b11) != 0b11) throwMissingFieldException(bitMask, 0b11, descriptor)
        // Construct and return the RootSession object using the decoded values
        return RootSession(session = requireNotNull(chatSession), ablyToken = requireNotNull(ablyToken))
    }
}
