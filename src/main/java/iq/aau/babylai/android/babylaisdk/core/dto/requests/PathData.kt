/*
 * Serializable location data for an upload, tying it to a chat session id; type defaults to 1.
 */
package iq.aau.babylai.android.babylaisdk.core.dto.requests

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PathData (
    val type: Int = 1,
    val chatSessionId: String,
)
