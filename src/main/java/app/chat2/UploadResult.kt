package app.chat2

/**
 * Result of uploading a file.
 */
data class UploadResult(
    val success: Boolean,
    val attachmentId: String? = null,
    val error: String? = null
)
