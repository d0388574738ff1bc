/*
 * Converts an ImageAttachment to and from a structure of four nullable string elements, id,
 * uploadUrl, path and remoteUrl, at indices 0 to 3. The descriptor takes each element's descriptor
 * from childSerializers, and serialize and deserialize address elements by those same indices, so
 * the three must stay in the same order. Writing leaves out null fields unless the format asks for
 * defaults. Reading accepts the elements in any order, or in fixed order when the decoder offers
 * it, and builds the attachment from whatever was present.
 */
package app.message.serializers

import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment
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
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object ImageAttachmentSerializer : GeneratedSerializer<ImageAttachment> {
    /**
     * Declaration order sets each element's index, and element i borrows
     * childSerializers()[i].descriptor. All four are optional, so input that lacks any key still
     * decodes.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment") {
        val children = childSerializers()
        element("id", children[0].descriptor, isOptional = true)
        element("uploadUrl", children[1].descriptor, isOptional = true)
        element("path", children[2].descriptor, isOptional = true)
        element("remoteUrl", children[3].descriptor, isOptional = true)
    }

    /**
     * Holds four nullable String serializers in index order. The descriptor builder reads from
     * this array, so its length and order must match the element declarations.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableString = String.serializer().nullable
        return arrayOf(nullableString, nullableString, nullableString, nullableString)
    }

    /**
     * Writes each field only when it is non-null or when shouldEncodeElementDefault is true for
     * that index, that is, when the format is set to encode defaults. For example, id = "a" with
     * the other fields null and defaults off writes only the id element.
     */
    override fun serialize(encoder: Encoder, value: ImageAttachment) {
        val composite = encoder.beginStructure(descriptor)
        val stringDelegate = String.serializer()
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != null)
            composite.encodeNullableSerializableElement(descriptor, 0, stringDelegate, value.id)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.uploadUrl != null)
            composite.encodeNullableSerializableElement(descriptor, 1, stringDelegate, value.uploadUrl)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.path != null)
            composite.encodeNullableSerializableElement(descriptor, 2, stringDelegate, value.path)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.remoteUrl != null)
            composite.encodeNullableSerializableElement(descriptor, 3, stringDelegate, value.remoteUrl)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ImageAttachment {
        var id: String? = null
        var uploadUrl: String? = null
        var path: String? = null
        var remoteUrl: String? = null
        var decodeInputLoop: Boolean
        // Bit 1 shl i is set once element i has been read, so 15 means that all four elements were
        // seen.
        var bitField0 = 0

        val composite = decoder.beginStructure(descriptor)
        val stringDelegate = String.serializer()

        // When decodeSequentially is true, the decoder promises every element in descriptor order,
        // so each one is read exactly once without asking for indices.
        if (composite.decodeSequentially()) {
            id = composite.decodeNullableSerializableElement(descriptor, 0, stringDelegate, id)
            uploadUrl = composite.decodeNullableSerializableElement(descriptor, 1, stringDelegate, uploadUrl)
            path = composite.decodeNullableSerializableElement(descriptor, 2, stringDelegate, path)
            remoteUrl = composite.decodeNullableSerializableElement(descriptor, 3, stringDelegate, remoteUrl)
            bitField0 = 15
        } else {
            decodeInputLoop = true
            while (decodeInputLoop) {
                // Otherwise the loop asks for the next index until DECODE_DONE. If an index
                // repeats, the earlier value is passed in as the old value and is replaced. An
                // index outside 0 to 3 throws SerializationException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decodeInputLoop = false
                    0 -> {
                        id = composite.decodeNullableSerializableElement(descriptor, 0, stringDelegate, id)
                        bitField0 = bitField0 or 1
                    }
                    1 -> {
                        uploadUrl = composite.decodeNullableSerializableElement(descriptor, 1, stringDelegate, uploadUrl)
                        bitField0 = bitField0 or 2
                    }
                    2 -> {
                        path = composite.decodeNullableSerializableElement(descriptor, 2, stringDelegate, path)
                        bitField0 = bitField0 or 4
                    }
                    3 -> {
                        remoteUrl = composite.decodeNullableSerializableElement(descriptor, 3, stringDelegate, remoteUrl)
                        bitField0 = bitField0 or 8
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // endStructure must come after the last element is read and before the object is built.
        // Any element that never arrived stays null here.
        composite.endStructure(descriptor)
        // absent elements decode to null, which is also their default; the @Transient
        // uri, uploadState and attachmentId keep their defaults
        return ImageAttachment(id = id, uploadUrl = uploadUrl, path = path, remoteUrl = remoteUrl)
    }
}
