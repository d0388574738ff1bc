/*
 * Converts PresignUploadRequest to and from kotlinx.serialization formats as four elements: name,
 * contentType, sizeBytes and a nested pathData. Every element is required and written
 * unconditionally, so output carries all four keys. pathData is handled by PathDataSerializer, so
 * its optional type and required chatSessionId rules apply inside this structure. deserialize
 * marks each arriving element in a bit mask and throws if any of the four is missing.
 */
package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData
import iq.aau.babylai.android.babylaisdk.core.dto.requests.PresignUploadRequest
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
internal object PresignUploadRequestSerializer : GeneratedSerializer<PresignUploadRequest> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.PresignUploadRequest") {
    val children = childSerializers()
    element("name", children[0].descriptor, isOptional = false)
    element("contentType", children[1].descriptor, isOptional = false)
    element("sizeBytes", children[2].descriptor, isOptional = false)
    element("pathData", children[3].descriptor, isOptional = false)
  }

  /**
   * The order here must match descriptor indices 0 to 3, because the descriptor takes each
   * element's descriptor from this array by position.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    Long.serializer(),
    PathDataSerializer)

  override fun serialize(encoder: Encoder, value: PresignUploadRequest) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeStringElement(descriptor, 0, value.name)
    compositeEncoder.encodeStringElement(descriptor, 1, value.contentType)
    compositeEncoder.encodeLongElement(descriptor, 2, value.sizeBytes)
    // This delegates to PathDataSerializer, which opens and closes its own nested structure for
    // the pathData value.
    compositeEncoder.encodeSerializableElement(descriptor, 3, PathDataSerializer, value.pathData)
    compositeEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PresignUploadRequest {
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements that were present in the input
    var seen = 0
    var name: String? = null
    var contentType: String? = null
    // sizeBytes is a primitive Long, so it starts at 0 rather than null. Only the mask check below
    // catches a missing sizeBytes.
    var sizeBytes: Long = 0
    var pathData: PathData? = null
    if (compositeDecoder.decodeSequentially()) {
      name = compositeDecoder.decodeStringElement(descriptor, 0)
      contentType = compositeDecoder.decodeStringElement(descriptor, 1)
      sizeBytes = compositeDecoder.decodeLongElement(descriptor, 2)
      pathData = compositeDecoder.decodeSerializableElement(descriptor, 3, PathDataSerializer, pathData)
      // 15 is bits 1, 2, 4 and 8, marking all four elements as read in sequential mode.
      seen = 15
    } else {
      while (true) {
        val index = compositeDecoder.decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        // Bits per index are name 1, contentType 2, sizeBytes 4 and pathData 8. Any index outside
        // 0 to 3 is rejected as unknown.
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
          else -> throw SerializationException("An unknown field for index $index")
        }
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All four elements are required
    if ((seen and 15) != 15) throwMissingFieldException(seen, 15, descriptor)
    // For example, input lacking contentType ends with seen 13 (1+4+8): 13 and 15 = 13, so the
    // check above throws. Once the check passes, name, contentType and pathData have each been
    // assigned from non-null decode calls, so requireNotNull here only narrows their types.
    return PresignUploadRequest(
      name = requireNotNull(name),
      contentType = requireNotNull(contentType),
      sizeBytes = sizeBytes,
      pathData = requireNotNull(pathData)
    )
  }
}
