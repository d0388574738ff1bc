/*
 * Serializable response carrying an upload id, upload URL, storage path and expiry timestamp
 * string.
 */
package iq.aau.babylai.android.babylaisdk.core.dto.responses

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PresignUploadResponse(
    val id: String,
    val uploadUrl: String,
    val path: String,
    val expiresAt: String
)
