/*
 * Serializable five-value feedback state enum, kept by @Keep through code shrinking.
 */
package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class FeedbackState {
    NONE,
    LIKED,
    DISLIKED,
    SUBMITTED,
    ERROR
}
