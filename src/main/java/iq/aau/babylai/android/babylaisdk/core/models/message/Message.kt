package iq.aau.babylai.android.babylaisdk.core.models.message

import androidx.annotation.Keep
import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.Date
import java.util.UUID

/**
 * Represents a chat message in the conversation
 */
@Serializable
@Keep
data class Message(
    val id: String = UUID.randomUUID().toString(),

    /**
     * The text content of the message
     */
    val text: String,

    /**
     * Who sent the message
     */
    val senderType: SenderType,

    /**
     * Whether this message needs an agent
     */
    val needsAgent: Boolean = false,

    /**
     * Whether this message was sent by the user
     */
    val isSentByUser: Boolean = false,

    /**
     * Current retry state for failed messages
     */
    val retryState: MessageRetryState = MessageRetryState.NONE,

    /**
     * Error message if sending failed
     */
    val errorMessage: String? = null,

    /**
     * True if this message is the feedback request message
     */
    val isFeedbackMessage: Boolean = false,

    /**
     * Feedback state of the message.
     * Only relevant when isFeedbackMessage = true
     */
    val feedbackState: FeedbackState = FeedbackState.NONE,

    /**
     * Selected star rating. Null means no star selected yet.
     */
    val feedbackRating: Int? = null,

    /**
     * User's optional note text for the feedback.
     */
    val feedbackNote: String? = null,

    /**
     * Timestamp of when the message was created (not serialized)
     */
    @Transient
    val time: Date = Date(),

    /**
     * List of image attachments (empty = text-only message), not serialized
     */
    @Transient
    val imageAttachments: List<ImageAttachment> = emptyList(),

    /**
     * True once the feedback was submitted: the feedback card is read-only
     */
    val isFeedbackDisabled: Boolean = false,

    /**
     * True for a notice of the SDK itself (an agent joined), not a chat message
     */
    val isSystemNotification: Boolean = false,
) {
    /**
     * Creates a message with a freshly generated id.
     */
    constructor(
        text: String,
        senderType: SenderType,
        needsAgent: Boolean,
        isSentByUser: Boolean,
        time: Date = Date(),
        retryState: MessageRetryState = MessageRetryState.NONE,
        errorMessage: String? = null,
        isFeedbackMessage: Boolean = false,
        feedbackState: FeedbackState = FeedbackState.NONE,
        feedbackRating: Int? = null,
        feedbackNote: String? = null,
        imageAttachments: List<ImageAttachment> = emptyList()
    ) : this(
        UUID.randomUUID().toString(),
        text,
        senderType,
        needsAgent,
        isSentByUser,
        retryState,
        errorMessage,
        isFeedbackMessage,
        feedbackState,
        feedbackRating,
        feedbackNote,
        time,
        imageAttachments
    )

    /**
     * Placeholder hint text shown in the optional feedback note field.
     */
    val feedbackNoteHint: String
        get() = "Write your note"

    /**
     * Check if this message has any images attached
     */
    fun hasImages(): Boolean = imageAttachments.isNotEmpty()

    /**
     * Check if all images are successfully uploaded
     */
    fun allImagesUploaded(): Boolean =
        imageAttachments.all { it.uploadState == ImageUploadState.UPLOADED }

    /**
     * Check if the feedback form should be shown (any state other than NONE)
     */
    fun shouldShowFeedbackForm(): Boolean =
        isFeedbackMessage && feedbackState != FeedbackState.NONE
}
