/*
 * Converts SubmitFeedbackRequest to and from a structure holding a float rating and a nullable
 * string comment, with the descriptor, the child serializers and both methods sharing indices 0
 * and 1. Both elements are declared non-optional, so deserialize demands that each key appears,
 * though a comment given as an explicit null is accepted. serialize always writes both keys.
 */
package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.SubmitFeedbackRequest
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

@OptIn(InternalSerializationApi::class)
object SubmitFeedbackRequestSerializer : GeneratedSerializer<SubmitFeedbackRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.SubmitFeedbackRequest") {
            val children = childSerializers()
            element("rating", children[0].descriptor, isOptional = false)
            // Because comment is not optional, the mask check needs 0b11, not just the rating bit.
            element("comment", children[1].descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Float.serializer(),
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): SubmitFeedbackRequest {
        // This is only a placeholder; the mask check guarantees that a decoded rating has replaced
        // it before the constructor runs.
        var rating: Float = 0f
        var comment: String? = null
        var seen1: Int = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                rating = decodeFloatElement(descriptor, 0)
                comment = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                seen1 = 0b11
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> { rating = decodeFloatElement(descriptor, index); seen1 = seen1 or (1 shl 0) }
                        // An explicit null in the input still sets bit 1, so a present but null
                        // comment passes the check.
                        1 -> { comment = decodeNullableSerializableElement(descriptor, 1, String.serializer(), comment); seen1 = seen1 or (1 shl 1) }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }

        // a required field that was not present fails like the plugin-generated constructor
        if ((seen1 and 0b11) != 0b11) throwMissingFieldException(seen1, 0b11, descriptor)

        // Example: input with only a rating of 4.5 leaves the mask at 0b01, and 0b01 and 0b11
        // gives 0b01, so the check above throws and this line is not reached.
        return SubmitFeedbackRequest(
            rating = rating,
            comment = comment
        )
    }

    override fun serialize(encoder: Encoder, value: SubmitFeedbackRequest) {
        encoder.encodeStructure(descriptor) {
            encodeFloatElement(descriptor, 0, value.rating)
            // A null comment is written as an explicit null, so the key is always present, as
            // deserialize requires.
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.comment)
        }
    }
}
