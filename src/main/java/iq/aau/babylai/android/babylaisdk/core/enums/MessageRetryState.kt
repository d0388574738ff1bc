/*
 * Serializable six-value retry state enum; @Keep stops code shrinking from removing it.
 */
package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class MessageRetryState {
    NONE,
    FAILED,
    RETRYING,
    SESSION_CREATION_FAILED,
    REINITIATE_SESSION,
    RETRY
}
