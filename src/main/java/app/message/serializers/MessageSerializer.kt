/*
 * Converts a Message to and from a structure of eleven indexed elements. The descriptor marks
 * text, senderType, needsAgent and isSentByUser as required and the rest as optional. serialize
 * always writes elements 0 to 4 and writes 5 to 10 only when they differ from NONE, null or false,
 * or when the format encodes defaults. deserialize gathers values into locals and records the
 * indices it saw in a bitmask. It then insists on text and senderType, builds the Message through
 * its constructor, and applies id, retryState and feedbackState by copy only when they were seen.
 * The descriptor, childSerializers and the literal indices in both methods must all agree.
 */
package app.message.serializers

import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object MessageSerializer : GeneratedSerializer<Message> {
    /**
     * Declaration order sets the indices 0 to 10. Although needsAgent and isSentByUser are
     * declared non-optional, deserialize checks only text and senderType, so an absent needsAgent
     * or isSentByUser decodes as false.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.message.Message") {
        val children = childSerializers()
        element("id", children[0].descriptor, isOptional = true)
        element("text", children[1].descriptor, isOptional = false)
        element("senderType", children[2].descriptor, isOptional = false)
        element("needsAgent", children[3].descriptor, isOptional = false)
        element("isSentByUser", children[4].descriptor, isOptional = false)
        element("retryState", children[5].descriptor, isOptional = true)
        element("errorMessage", children[6].descriptor, isOptional = true)
        element("isFeedbackMessage", children[7].descriptor, isOptional = true)
        element("feedbackState", children[8].descriptor, isOptional = true)
        element("feedbackRating", children[9].descriptor, isOptional = true)
        element("feedbackNote", children[10].descriptor, isOptional = true)
    }

    /**
     * Serializers in index order. Element 9 is a nullable Int. deserialize casts entries 2, 5 and
     * 8 to the SenderType, MessageRetryState and FeedbackState serializers, so those positions
     * must keep those types.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringDelegate = String.serializer()
        val nullableStringDelegate = stringDelegate.nullable
        val boolDelegate = Boolean.serializer()
        return arrayOf(stringDelegate, stringDelegate, SenderType.serializer(), boolDelegate, boolDelegate, MessageRetryState.serializer(), nullableStringDelegate, boolDelegate, FeedbackState.serializer(), Int.serializer().nullable, nullableStringDelegate)
    }

    /**
     * For example, with defaults off, a message whose retryState and feedbackState are NONE, whose
     * errorMessage, feedbackRating and feedbackNote are null and whose isFeedbackMessage is false
     * writes only the five elements id, text, senderType, needsAgent and isSentByUser.
     */
    override fun serialize(encoder: Encoder, value: Message) {
        val composite = encoder.beginStructure(descriptor)
        val stringDelegate = String.serializer()
        // id is written on every call even though its element is optional, so output from this
        // method always carries it.
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.text)
        composite.encodeSerializableElement(descriptor, 2, SenderType.serializer(), value.senderType)
        composite.encodeBooleanElement(descriptor, 3, value.needsAgent)
        composite.encodeBooleanElement(descriptor, 4, value.isSentByUser)
        // retryState is left out when it equals MessageRetryState.NONE. On reading, an absent
        // retryState leaves whatever default the Message class gives it.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.retryState != MessageRetryState.NONE)
            composite.encodeSerializableElement(descriptor, 5, MessageRetryState.serializer(), value.retryState)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.errorMessage != null)
            composite.encodeNullableSerializableElement(descriptor, 6, stringDelegate, value.errorMessage)
        // isFeedbackMessage is written only when true; an absent element reads back as false.
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.isFeedbackMessage)
            composite.encodeBooleanElement(descriptor, 7, value.isFeedbackMessage)
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.feedbackState != FeedbackState.NONE)
            composite.encodeSerializableElement(descriptor, 8, FeedbackState.serializer(), value.feedbackState)
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.feedbackRating != null)
            // The nullable element call takes the non-null Int serializer and handles the null
            // case itself. A null rating is left out unless defaults are encoded.
            composite.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.feedbackRating)
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.feedbackNote != null)
            composite.encodeNullableSerializableElement(descriptor, 10, stringDelegate, value.feedbackNote)
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Message {
        // These serializers are reused for the enum elements. The casts are unchecked and depend
        // on the array order from childSerializers.
        val delegates = childSerializers()
        var id: String? = null
        var text: String? = null
        var senderType: SenderType? = null
        // These booleans start at false, which is the value they keep when their element is
        // absent.
        var needsAgent = false
        var isSentByUser = false
        var retryState: MessageRetryState? = null
        var errorMessage: String? = null
        var isFeedbackMessage = false
        var feedbackState: FeedbackState? = null
        var feedbackRating: Int? = null
        var feedbackNote: String? = null
        // Bit 1 shl i marks element i as read: 1 for id, 2 for text, 4 for senderType, 8 for
        // needsAgent, 16 for isSentByUser, 32 for retryState, and so on up to 1024 for
        // feedbackNote.
        var bitField0 = 0
        val composite = decoder.beginStructure(descriptor)
        val stringDelegate = String.serializer()
        // Sequential decoding reads all eleven elements in order. It sets bitField0 to 2047, which
        // is 2^11 − 1, so the checks and copy steps below treat every element as present.
        if (composite.decodeSequentially()) {
            id = composite.decodeStringElement(descriptor, 0)
            text = composite.decodeStringElement(descriptor, 1)
            senderType = composite.decodeSerializableElement(descriptor, 2, delegates[2] as KSerializer<SenderType>, senderType)
            needsAgent = composite.decodeBooleanElement(descriptor, 3)
            isSentByUser = composite.decodeBooleanElement(descriptor, 4)
            retryState = composite.decodeSerializableElement(descriptor, 5, delegates[5] as KSerializer<MessageRetryState>, retryState)
            errorMessage = composite.decodeNullableSerializableElement(descriptor, 6, stringDelegate, errorMessage)
            isFeedbackMessage = composite.decodeBooleanElement(descriptor, 7)
            feedbackState = composite.decodeSerializableElement(descriptor, 8, delegates[8] as KSerializer<FeedbackState>, feedbackState)
            feedbackRating = composite.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), feedbackRating)
            feedbackNote = composite.decodeNullableSerializableElement(descriptor, 10, stringDelegate, feedbackNote)
            // Because every bit is set, the copy steps at the end apply the decoded id, retryState
            // and feedbackState.
            bitField0 = 2047
        } else {
            // The indexed path keeps running values in local variables, which are handed to the
            // shared outer variables only after DECODE_DONE.
            var localIsFeedbackMessage = false
            var localFeedbackRating: Int? = null
            var localErrorMessage: String? = null
            var localSenderType: SenderType? = null
            var localIsSentByUser = false
            var localFeedbackNote: String? = null
            var localNeedsAgent = false
            var localFeedbackState: FeedbackState? = null
            var localRetryState: MessageRetryState? = null
            var localText: String? = null
            var localId: String? = null
            var decodeInputLoop = true
            // Each pass declares one val per tracked field. Every branch must assign all of them:
            // the element just read gets its new value and every other field copies its current
            // local. The write-back below then stores the results. Kotlin rejects the code if any
            // branch leaves one unassigned, so a new field needs an assignment in every branch. An
            // index outside 0 to 10 throws SerializationException.
            while (decodeInputLoop) {
                val localText2: String?
                val localId2: String?
                val localIsSentByUser2: Boolean
                val localSenderType2: SenderType?
                val localErrorMessage2: String?
                val localRetryState2: MessageRetryState?
                val localFeedbackState2: FeedbackState?
                val localFeedbackRating2: Int?
                val localFeedbackNote2: String?
                when (val index = composite.decodeElementIndex(descriptor)) {
                    // The end marker carries every current value through unchanged and stops the
                    // loop after this final write-back.
                    CompositeDecoder.DECODE_DONE -> {
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                        decodeInputLoop = false
                    }
                    // If the same index arrives twice, the later value overwrites the earlier one
                    // in the write-back.
                    0 -> {
                        localId2 = composite.decodeStringElement(descriptor, 0)
                        bitField0 = bitField0 or 1
                        localText2 = localText
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    1 -> {
                        localText2 = composite.decodeStringElement(descriptor, 1)
                        bitField0 = bitField0 or 2
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    2 -> {
                        // The current local is passed as the old value, which the enum serializer
                        // may receive when the element repeats.
                        localSenderType2 = composite.decodeSerializableElement(descriptor, 2, delegates[2] as KSerializer<SenderType>, localSenderType)
                        bitField0 = bitField0 or 4
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    3 -> {
                        // needsAgent is not one of the per-pass vals, so it is stored straight
                        // into its local here.
                        val localNeedsAgent2 = composite.decodeBooleanElement(descriptor, 3)
                        bitField0 = bitField0 or 8
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                        localNeedsAgent = localNeedsAgent2
                    }
                    4 -> {
                        // isSentByUser goes through its per-pass val like the nullable fields,
                        // unlike needsAgent and isFeedbackMessage.
                        val localIsSentByUser3 = composite.decodeBooleanElement(descriptor, 4)
                        bitField0 = bitField0 or 16
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser3
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    5 -> {
                        localRetryState2 = composite.decodeSerializableElement(descriptor, 5, delegates[5] as KSerializer<MessageRetryState>, localRetryState)
                        bitField0 = bitField0 or 32
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    6 -> {
                        localErrorMessage2 = composite.decodeNullableSerializableElement(descriptor, 6, stringDelegate, localErrorMessage)
                        bitField0 = bitField0 or 64
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    7 -> {
                        // Like needsAgent, isFeedbackMessage is stored directly into its local
                        // instead of through a per-pass val.
                        val localIsFeedbackMessage2 = composite.decodeBooleanElement(descriptor, 7)
                        bitField0 = bitField0 or 128
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                        localIsFeedbackMessage = localIsFeedbackMessage2
                    }
                    8 -> {
                        localFeedbackState2 = composite.decodeSerializableElement(descriptor, 8, delegates[8] as KSerializer<FeedbackState>, localFeedbackState)
                        bitField0 = bitField0 or 256
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                    }
                    9 -> {
                        localFeedbackRating2 = composite.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), localFeedbackRating)
                        bitField0 = bitField0 or 512
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackNote2 = localFeedbackNote
                    }
                    10 -> {
                        localFeedbackNote2 = composite.decodeNullableSerializableElement(descriptor, 10, stringDelegate, localFeedbackNote)
                        bitField0 = bitField0 or 1024
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
                // The write-back runs after every branch, DECODE_DONE included, so the locals
                // always hold the latest values.
                localId = localId2
                localText = localText2
                localSenderType = localSenderType2
                localIsSentByUser = localIsSentByUser2
                localRetryState = localRetryState2
                localErrorMessage = localErrorMessage2
                localFeedbackState = localFeedbackState2
                localFeedbackRating = localFeedbackRating2
                localFeedbackNote = localFeedbackNote2
            }
            // Moves the results into the variables that the sequential path fills, so the
            // validation and construction below serve both paths.
            id = localId
            text = localText
            senderType = localSenderType
            needsAgent = localNeedsAgent
            isSentByUser = localIsSentByUser
            retryState = localRetryState
            errorMessage = localErrorMessage
            isFeedbackMessage = localIsFeedbackMessage
            feedbackState = localFeedbackState
            feedbackRating = localFeedbackRating
            feedbackNote = localFeedbackNote
        }
        // After the structure ends, the mask 6 checks the bits for text (2) and senderType (4).
        // For example, input with text but no senderType gives 2 and 6 = 2, which is not 6, so
        // throwMissingFieldException reports the missing element. That check also makes the
        // requireNotNull calls on text and senderType hold.
        composite.endStructure(descriptor)

        // text and senderType have no default in the class, so they are required
        if ((bitField0 and 6) != 6) throwMissingFieldException(bitField0, 6, descriptor)
        // needsAgent, isSentByUser, isFeedbackMessage, errorMessage, feedbackRating and feedbackNote
        // decode to their class default when absent; the elements not in this descriptor
        // (isFeedbackDisabled, isSystemNotification) and the @Transient ones keep their defaults
        var message = Message(
            text = requireNotNull(text),
            senderType = requireNotNull(senderType),
            needsAgent = needsAgent,
            isSentByUser = isSentByUser,
            errorMessage = errorMessage,
            isFeedbackMessage = isFeedbackMessage,
            feedbackRating = feedbackRating,
            feedbackNote = feedbackNote
        )
        // id, retryState and feedbackState keep the class default unless the input had them
        if ((bitField0 and 1) != 0) message = message.copy(id = requireNotNull(id))
        // A set bit means a non-null enum was decoded, so requireNotNull holds. Each copy makes a
        // new Message instance.
        if ((bitField0 and 32) != 0) message = message.copy(retryState = requireNotNull(retryState))
        // With bit 256 clear, feedbackState keeps the value the Message constructor gave it.
        if ((bitField0 and 256) != 0) message = message.copy(feedbackState = requireNotNull(feedbackState))
        // The returned message combines the required fields, the other decoded values and the
        // class defaults for everything that was not read.
        return message
    }
}
