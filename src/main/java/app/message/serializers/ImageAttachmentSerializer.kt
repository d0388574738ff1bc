package app.message.serializers

import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ImageAttachmentSerializer : GeneratedSerializer<ImageAttachment> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment", this, 4).apply {
        addElement("id", true)
        addElement("uploadUrl", true)
        addElement("path", true)
        addElement("remoteUrl", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableString = String.serializer().nullable
        return arrayOf(nullableString, nullableString, nullableString, nullableString)
    }

    override fun serialize(encoder: Encoder, value: ImageAttachment) {
        val composite = encoder.beginStructure(descriptor)
        ImageAttachment.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ImageAttachment {
        var id: String? = null
        var uploadUrl: String? = null
        var path: String? = null
        var remoteUrl: String? = null
        var localIsDelegate: Boolean
        var bitField0 = 0

        val composite = decoder.beginStructure(descriptor)
        val stringDelegate = String.serializer()

        if (composite.decodeSequentially()) {
            id = composite.decodeNullableSerializableElement(descriptor, 0, stringDelegate, id)
            uploadUrl = composite.decodeNullableSerializableElement(descriptor, 1, stringDelegate, uploadUrl)
            path = composite.decodeNullableSerializableElement(descriptor, 2, stringDelegate, path)
            remoteUrl = composite.decodeNullableSerializableElement(descriptor, 3, stringDelegate, remoteUrl)
            bitField0 = 15
        } else {
            localIsDelegate = true
            while (localIsDelegate) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    -1 -> localIsDelegate = false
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
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        return ImageAttachment(bitField0, id, uploadUrl, path, remoteUrl, null)
    }
}
