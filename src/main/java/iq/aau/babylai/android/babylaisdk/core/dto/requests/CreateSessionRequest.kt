/*
 * Serializable request body carrying a help screen id, an optional option id and optional
 * string-to-string user fields.
 */
package iq.aau.babylai.android.babylaisdk.core.dto.requests

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must pass user, even as null, because it has no default; optionId can be left out.
 */
@Serializable
@Keep
data class CreateSessionRequest (
    @SerialName("helpScreenId")
    val helpScreenId: String,
    @SerialName("optionId")
    val optionId: String? = null,
    @SerialName("user")
    val user: Map<String, String>?,
)
