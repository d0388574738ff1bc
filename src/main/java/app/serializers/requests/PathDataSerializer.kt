package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData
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
internal object PathDataSerializer : GeneratedSerializer<PathData> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData", this, 2).apply {
    addElement("type", true)
    addElement("chatSessionId", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Int.serializer(),
    String.serializer())

  override fun serialize(encoder: Encoder, value: PathData) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    PathData.writeSelf(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): PathData {
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements that were present in the input
    var seen = 0
    var type = 0
    var chatSessionId: String? = null
    if (compositeDecoder.decodeSequentially()) {
      type = compositeDecoder.decodeIntElement(descriptor, 0)
      chatSessionId = compositeDecoder.decodeStringElement(descriptor, 1)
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
          else -> throw UnknownFieldException(index)
        }
      }
    }
    compositeDecoder.endStructure(descriptor)
    // chatSessionId is required
    if ((seen and 2) != 2) throwMissingFieldException(seen, 2, descriptor)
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
