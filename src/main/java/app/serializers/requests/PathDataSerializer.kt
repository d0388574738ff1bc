/*
 * Converts PathData to and from kotlinx.serialization formats as two elements: an Int type at
 * index 0 and a String chatSessionId at index 1. serialize usually leaves out type when it equals
 * 1. deserialize marks each present element in a bit mask and requires chatSessionId. When type is
 * missing, deserialize lets PathData's constructor supply it. PresignUploadRequestSerializer uses
 * this object for its nested pathData element.
 */
package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PathDataSerializer : GeneratedSerializer<PathData> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData") {
    val children = childSerializers()
    element("type", children[0].descriptor, isOptional = true)
    element("chatSessionId", children[1].descriptor, isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Int.serializer(),
    String.serializer())

  override fun serialize(encoder: Encoder, value: PathData) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    // type is written only when it differs from 1 or when the encoder is set to write defaults, so
    // a type of 1 normally shows up in output as an absent key.
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.type != 1)
      compositeEncoder.encodeIntElement(descriptor, 0, value.type)
    compositeEncoder.encodeStringElement(descriptor, 1, value.chatSessionId)
    compositeEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PathData {
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements that were present in the input
    var seen = 0
    // This 0 is never passed on when type is absent, because the else branch below builds PathData
    // without it.
    var type = 0
    var chatSessionId: String? = null
    if (compositeDecoder.decodeSequentially()) {
      type = compositeDecoder.decodeIntElement(descriptor, 0)
      chatSessionId = compositeDecoder.decodeStringElement(descriptor, 1)
      // Sequential mode reads both elements in order, which sets bits 1 and 2 (sum 3).
      seen = 3
    } else {
      while (true) {
        val index = compositeDecoder.decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        when (index) {
          0 -> {
            type = compositeDecoder.decodeIntElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            chatSessionId = compositeDecoder.decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          else -> throw SerializationException("An unknown field for index $index")
        }
      }
    }
    // The structure is closed before validation, so a missing chatSessionId is reported only after
    // all input for this object has been read.
    compositeDecoder.endStructure(descriptor)
    // chatSessionId is required
    if ((seen and 2) != 2) throwMissingFieldException(seen, 2, descriptor)
    // For example, input carrying only chatSessionId gives seen 2: 2 and 2 = 2 passes the required
    // check, and bit 1 is clear, so the else branch builds PathData without type.
    return if ((seen and 1) != 0) {
      PathData(
        type = type,
        chatSessionId = requireNotNull(chatSessionId)
      )
    } else {
      PathData(
        chatSessionId = requireNotNull(chatSessionId)
      )
    }
  }
}
