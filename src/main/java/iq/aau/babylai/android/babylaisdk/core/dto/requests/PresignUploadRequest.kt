/*
 * Serializable request describing one file by name, content type and byte size, plus the PathData
 * that locates it.
 */
package iq.aau.babylai.android.babylaisdk.core.dto.requests

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PresignUploadRequest (
    val name: String,
    val contentType: String,
    val sizeBytes: Long,
    val pathData: PathData,
)
