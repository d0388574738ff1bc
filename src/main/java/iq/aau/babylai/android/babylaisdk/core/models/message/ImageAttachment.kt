package iq.aau.babylai.android.babylaisdk.core.models.message

import android.net.Uri
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An image attached to a message: the local picture while it uploads, the server's file once it is uploaded.
 */
@Serializable
@Keep
data class ImageAttachment(
    val id: String? = null,
    val uploadUrl: String? = null,
    val path: String? = null,
    val remoteUrl: String? = null,
    /** Local picture (gallery or camera) the attachment was made from */
    @Transient val uri: Uri? = null,
    @Transient val uploadState: ImageUploadState = ImageUploadState.PENDING,
    /** Server id of the uploaded file, sent with the message */
    @Transient val attachmentId: String? = null,
) {
    /** What an image view loads: the remote file when there is one, else the local picture */
    val displayUrl: Any?
        get() = remoteUrl ?: uri
}

@Keep
enum class ImageUploadState {
    PENDING,
    UPLOADING,
    FAILED,
    UPLOADED
}
