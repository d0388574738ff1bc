/*
 * Serializable feedback body pairing a float rating with an optional comment.
 */
package iq.aau.babylai.android.babylaisdk.core.dto.requests

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must pass comment, even as null, because it has no default; nothing here limits the
 * rating's range.
 */
@Serializable
@Keep
data class SubmitFeedbackRequest(
    @SerialName("rating")
    val rating: Float,
    @SerialName("comment")
    val comment: String?,
)
