package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData
import iq.aau.babylai.android.babylaisdk.core.dto.requests.PresignUploadRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object PresignUploadRequestSerializer : GeneratedSerializer<PresignUploadRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.PresignUploadRequest", this, 4).apply {
    addElement("name", false)
    addElement("contentType", false)
    addElement("sizeBytes", false)
    addElement("pathData", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    Long.serializer(),
    PathDataSerializer)

  override fun serialize(encoder: Encoder, value: PresignUploadRequest) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    PresignUploadRequest.writeSelf(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PresignUploadRequest {
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements that were present in the input
    var seen = 0
    var name: String? = null
    var contentType: String? = null
    var sizeBytes: Long = 0
    var pathData: PathData? = null
    if (compositeDecoder.decodeSequentially()) {
      name = compositeDecoder.decodeStringElement(descriptor, 0)
      contentType = compositeDecoder.decodeStringElement(descriptor, 1)
      sizeBytes = compositeDecoder.decodeLongElement(descriptor, 2)
      pathData = compositeDecoder.decodeSerializableElement(descriptor, 3, PathDataSerializer, pathData)
      seen = 15
    } else {
      while (true) {
        val index = compositeDecoder.decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        when (index) {
          0 -> {
            name = compositeDecoder.decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            contentType = compositeDecoder.decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            sizeBytes = compositeDecoder.decodeLongElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            pathData = compositeDecoder.decodeSerializableElement(descriptor, 3, PathDataSerializer, pathData)
            seen = seen or 8
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All four elements are required
    if ((seen and 15) != 15) throwMissingFieldException(seen, 15, descriptor)
    return PresignUploadRequest(
      name = requireNotNull(name),
      contentType = requireNotNull(contentType),
      sizeBytes = sizeBytes,
      pathData = requireNotNull(pathData)
    )
  }
}
