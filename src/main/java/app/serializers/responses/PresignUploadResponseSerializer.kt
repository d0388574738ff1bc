/*
 * Converts PresignUploadResponse to and from a structure of four strings: an id, an upload URL, a
 * path and an expiry. The descriptor, the child serializer array and both methods use the same
 * indices, 0 to 3. deserialize sets one bit per index in seen1, so any absent key is rejected
 * before the constructor runs. All values pass through as text; nothing here parses the URL or the
 * expiry.
 */
package app.serializers.responses

import iq.aau.babylai.android.babylaisdk.core.dto.responses.PresignUploadResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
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
object PresignUploadResponseSerializer : GeneratedSerializer<PresignUploadResponse> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.responses.PresignUploadResponse") {
            val children = childSerializers()
            // All four elements are required, so after decoding the full mask 0b1111 is checked.
            element("id", children[0].descriptor, isOptional = false)
            element("uploadUrl", children[1].descriptor, isOptional = false)
            element("path", children[2].descriptor, isOptional = false)
            element("expiresAt", children[3].descriptor, isOptional = false)
        }

    /**
     * Positions in this array line up with the element indices declared above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PresignUploadResponse {
        // Each lateinit stays unset if its key is missing; the mask check throws first, so none of
        // them is read uninitialised.
        lateinit var id: String
        lateinit var uploadUrl: String
        lateinit var path: String
        lateinit var expiresAt: String
        var seen1: Int = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                id = decodeStringElement(descriptor, 0)
                uploadUrl = decodeStringElement(descriptor, 1)
                path = decodeStringElement(descriptor, 2)
                expiresAt = decodeStringElement(descriptor, 3)
                // Sequential mode has read every index, so all four bits are set directly.
                seen1 = 0b1111
            } else {
                while (true) {
                    // Keys may arrive in any order; each index n sets its own bit, 1 shl n, and a
                    // repeated key simply overwrites the value while its bit stays set.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> { id = decodeStringElement(descriptor, index); seen1 = seen1 or (1 shl 0) }
                        1 -> { uploadUrl = decodeStringElement(descriptor, index); seen1 = seen1 or (1 shl 1) }
                        2 -> { path = decodeStringElement(descriptor, index); seen1 = seen1 or (1 shl 2) }
                        // Example: input without path sets bits 0, 1 and 3, giving 0b1011; 0b1011
                        // and 0b1111 is not 0b1111, so throwMissingFieldException reports the
                        // missing element.
                        3 -> { expiresAt = decodeStringElement(descriptor, index); seen1 = seen1 or (1 shl 3) }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }

        // a required field that was not present fails like the plugin-generated constructor
        if ((seen1 and 0b1111) != 0b1111) throwMissingFieldException(seen1, 0b1111, descriptor)

        return PresignUploadResponse(
            id = id,
            uploadUrl = uploadUrl,
            path = path,
            expiresAt = expiresAt
        )
    }

    override fun serialize(encoder: Encoder, value: PresignUploadResponse) {
        encoder.encodeStructure(descriptor) {
            // Writes in index order 0 to 3 with no optional elements, so every output carries all
            // four keys.
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.uploadUrl)
            encodeStringElement(descriptor, 2, value.path)
            encodeStringElement(descriptor, 3, value.expiresAt)
        }
    }
}
