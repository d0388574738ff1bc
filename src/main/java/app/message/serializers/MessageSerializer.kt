package app.message.serializers

import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object MessageSerializer : GeneratedSerializer<Message> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("iq.aau.babylai.android.babylaisdk.core.models.message.Message", this, 11).apply {
        addElement("id", true)
        addElement("text", false)
        addElement("senderType", false)
        addElement("needsAgent", false)
        addElement("isSentByUser", false)
        addElement("retryState", true)
        addElement("errorMessage", true)
        addElement("isFeedbackMessage", true)
        addElement("feedbackState", true)
        addElement("feedbackRating", true)
        addElement("feedbackNote", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val delegates = Message.`$childSerializers`
        val stringDelegate = String.serializer()
        val nullableStringDelegate = stringDelegate.nullable
        val boolDelegate = Boolean.serializer()
        return arrayOf(stringDelegate, stringDelegate, delegates[2], boolDelegate, boolDelegate, delegates[5], nullableStringDelegate, boolDelegate, delegates[8], Int.serializer().nullable, nullableStringDelegate)
    }

    override fun serialize(encoder: Encoder, value: Message) {
        val composite = encoder.beginStructure(descriptor)
        Message.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Message {
        val delegates = Message.`$childSerializers`
        var id: String? = null
        var text: String? = null
        var senderType: SenderType? = null
        var needsAgent = false
        var isSentByUser = false
        var retryState: MessageRetryState? = null
        var errorMessage: String? = null
        var isFeedbackMessage = false
        var feedbackState: FeedbackState? = null
        var feedbackRating: Int? = null
        var feedbackNote: String? = null
        var bitField0 = 0
        val composite = decoder.beginStructure(descriptor)
        val stringDelegate = String.serializer()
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
            bitField0 = 2047
        } else {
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
            var localIsDelegate = true
            while (localIsDelegate) {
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
                    -1 -> {
                        localText2 = localText
                        localId2 = localId
                        localIsSentByUser2 = localIsSentByUser
                        localSenderType2 = localSenderType
                        localErrorMessage2 = localErrorMessage
                        localRetryState2 = localRetryState
                        localFeedbackState2 = localFeedbackState
                        localFeedbackRating2 = localFeedbackRating
                        localFeedbackNote2 = localFeedbackNote
                        localIsDelegate = false
                    }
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
                    else -> throw UnknownFieldException(index)
                }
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
        composite.endStructure(descriptor)

        return Message(bitField0, id, text, senderType, needsAgent, isSentByUser, retryState, errorMessage, isFeedbackMessage, feedbackState, feedbackRating, feedbackNote, null)
    }
}
