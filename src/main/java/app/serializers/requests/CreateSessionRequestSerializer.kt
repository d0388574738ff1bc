/*
 * Converts CreateSessionRequest to and from kotlinx.serialization formats as three elements:
 * helpScreenId at index 0, optionId at index 1 and user at index 2. The descriptor,
 * childSerializers, serialize and deserialize all use these same indices, so changing one means
 * changing all of them. deserialize records which elements arrived in a bit mask. It rejects input
 * that lacks helpScreenId or user, and leaves optionId to the constructor when it is absent.
 */
package app.serializers.requests

import iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CreateSessionRequestSerializer : GeneratedSerializer<CreateSessionRequest> {
  /**
   * One map serializer is shared by childSerializers (wrapped as nullable), serialize and
   * deserialize, so all three use the same string-to-string encoding for user.
   */
  private val userSerializer: KSerializer<Map<String, String>> = MapSerializer(String.serializer(), String.serializer())

  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest") {
    val children = childSerializers()
    element("helpScreenId", children[0].descriptor, isOptional = false)
    // optionId is optional, so input may omit it. user below is nullable but not optional, so its
    // key must be present even when its value is null.
    element("optionId", children[1].descriptor, isOptional = true)
    element("user", children[2].descriptor, isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer().nullable,
    userSerializer.nullable)

  override fun serialize(encoder: Encoder, value: CreateSessionRequest) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeStringElement(descriptor, 0, value.helpScreenId)
    // optionId is skipped when it is null, unless the encoder is configured to write defaults.
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.optionId != null)
      compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.optionId)
    compositeEncoder.encodeNullableSerializableElement(descriptor, 2, userSerializer, value.user)
    compositeEncoder.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): CreateSessionRequest {
    val compositeDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements that were present in the input
    var seen = 0
    var helpScreenId: String? = null
    var optionId: String? = null
    var user: Map<String, String>? = null
    // In sequential mode the format supplies every element in index order, so all three are read
    // directly and seen becomes 7 (bits 1, 2 and 4).
    if (compositeDecoder.decodeSequentially()) {
      helpScreenId = compositeDecoder.decodeStringElement(descriptor, 0)
      optionId = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), optionId)
      user = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, userSerializer, user)
      seen = 7
    } else {
      while (true) {
        val index = compositeDecoder.decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) break
        // Elements may arrive in any order, and each index sets its own bit: helpScreenId 1,
        // optionId 2, user 4. An explicit null for user still sets bit 4 and counts as present.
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
            user = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, userSerializer, user)
            seen = seen or 4
          }
          else -> throw SerializationException("An unknown field for index $index")
        }
      }
    }
    compositeDecoder.endStructure(descriptor)
    // helpScreenId and user are required
    if ((seen and 5) != 5) throwMissingFieldException(seen, 5, descriptor)
    // For example, input with only helpScreenId and user gives seen 5, which passes the check
    // above. Bit 2 is clear, so the else branch lets CreateSessionRequest supply optionId. Input
    // with only helpScreenId gives 1 and 5 = 1, so the check throws before reaching here.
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
