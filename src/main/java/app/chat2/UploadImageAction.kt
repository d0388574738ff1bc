package app.chat2

import iq.aau.babylai.android.babylaisdk.core.dto.requests.PathData
import iq.aau.babylai.android.babylaisdk.core.dto.requests.PresignUploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Handles the upload of a single image to S3 using presigned URLs.
 *
 * @param uploader AttachmentUploader for getting presigned URLs
 * @param imageData Compressed image ready for upload
 * @param sessionId Chat session the image is uploaded for
 * @param onProgress Optional progress callback
 */
internal class UploadImageAction(
    private val uploader: AttachmentUploader,
    private val imageData: app.font.CompressedImage,
    private val sessionId: String,
    private val onProgress: ((Float) -> Unit)? = null
) {
    /**
     * Executes the full upload flow:
     * 1. Get presigned URL from BabylAI API
     * 2. Upload bytes to S3 using the presigned URL
     * 3. Return the attachment ID of the uploaded image
     *
     * @return UploadResult with success status and attachment ID
     */
    suspend fun execute(): UploadResult {
        // Every failure path returns success = false with a null attachmentId. Exceptions are
        // turned into a failed UploadResult rather than thrown.
        return try {
            // Step 1: Get presigned URL from BabylAI API
            val presignRequest = PresignUploadRequest(
                name = imageData.fileName,
                contentType = "image/png",
                sizeBytes = imageData.sizeBytes,
                pathData = PathData(1, sessionId)
            )

            val presignResponse = uploader.requestPresign(presignRequest)
            // A null presign response stops the flow before any bytes are sent.
            if (presignResponse == null) {
                return UploadResult(
                    success = false,
                    attachmentId = null,
                    error = "Failed to get presigned URL"
                )
            }

            app.font.AppLogger.debug("Got presigned URL for ${imageData.fileName}: ${presignResponse.uploadUrl}")

            // Step 2: Upload to S3 using presigned URL
            val uploadSuccess = withContext(Dispatchers.IO) {
                // This try turns any exception into false, so the outer error names the upload
                // step rather than the presign step.
                try {
                    val mediaType = "image/png".toMediaType()
                    val requestBody = imageData.bytes.toRequestBody(mediaType)

                    // The Content-Type matches the contentType declared in the presign request.
                    val request = Request.Builder()
                        .url(presignResponse.uploadUrl)
                        .put(requestBody)
                        .header("Content-Type", "image/png")
                        .build()

                    val response = uploader.httpClient.newCall(request).execute()
                    
                    if (!response.isSuccessful) {
                        app.font.AppLogger.error("S3 upload failed with code: ${response.code}")
                    }
                    
                    // Report progress complete
                    onProgress?.invoke(1.0f)
                    // onProgress only ever receives 1.0. It is reported once the PUT returns, even
                    // when the upload failed.
                    response.close()
                    
                    // isSuccessful depends only on the status code (2xx), so reading it after
                    // close is fine.
                    response.isSuccessful
                } catch (e: Exception) {
                    app.font.AppLogger.error("S3 upload exception: ${e.message}")
                    false
                }
            }

            if (!uploadSuccess) {
                return UploadResult(
                    success = false,
                    attachmentId = null,
                    error = "Failed to upload image to S3"
                )
            }

            app.font.AppLogger.debug("Successfully uploaded ${imageData.fileName}, attachmentId: ${presignResponse.id}")

            // The attachment id comes from the presign response, not from the storage response.
            return UploadResult(
                success = true,
                attachmentId = presignResponse.id,
                error = null
            )
        } catch (e: Exception) {
            app.font.AppLogger.error("Image upload failed: ${e.message}")
            return UploadResult(
                success = false,
                attachmentId = null,
                error = e.message ?: "Unknown error"
            )
        }
    }
}
