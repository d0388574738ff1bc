package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object CreateSessionRequestSerializer : GeneratedSerializer<CreateSessionRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest", this, 3).apply {
    addElement("helpScreenId", false)
    addElement("optionId", true)
    addElement("user", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer().nullable,
    (CreateSessionRequest.childSerializers[2] as KSerializer<Map<String, String>>).nullable)

  override fun serialize(encoder: Encoder, value: CreateSessionRequest) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    CreateSessionRequest.writeSelf(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): CreateSessionRequest {
    val compositeDecoder = decoder.beginStructure(descriptor)
    val serializers = CreateSessionRequest.childSerializers
    // Bit mask of the elements that were present in the input
    var seen = 0
    var helpScreenId: String? = null
    var optionId: String? = null
    var user: Map<String, String>? = null
    if (compositeDecoder.decodeSequentially()) {
      helpScreenId = compositeDecoder.decodeStringElement(descriptor, 0)
      optionId = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), optionId)
      user = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<Map<String, String>>, user)
      seen = 7
    } else {
      while (true) {
        val index = compositeDecoder.decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        when (index) {
          0 -> {
            helpScreenId = compositeDecoder.decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            optionId = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), optionId)
            seen = seen or 2
          }
          2 -> {
            user = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<Map<String, String>>, user)
            seen = seen or 4
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    compositeDecoder.endStructure(descriptor)
    // helpScreenId and user are required
    if ((seen and 5) != 5) throwMissingFieldException(seen, 5, descriptor)
    return if ((seen and 2) != 0) {
      CreateSessionRequest(
        helpScreenId = requireNotNull(helpScreenId),
        optionId = optionId,
        user = user
      )
    } else {
      CreateSessionRequest(
        helpScreenId = requireNotNull(helpScreenId),
        user = user
      )
    }
  }
}
