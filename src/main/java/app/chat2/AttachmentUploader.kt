/*
 * Uploads compressed images for a conversation one at a time and returns one UploadResult per
 * image, in input order. uploadAttachments switches each upload to the IO dispatcher and hands it
 * to UploadImageAction together with this uploader, so that action can reach requestPresign and
 * the internal httpClient. Progress for each file is tagged with its list index through
 * notifyProgress.
 */
package app.chat2

import app.endpoint.PresignUploadEndpoint
import app.error2.NetworkClient
import app.font.AppLogger
import app.font.CompressedImage
import iq.aau.babylai.android.babylaisdk.core.dto.requests.PresignUploadRequest
import iq.aau.babylai.android.babylaisdk.core.dto.responses.PresignUploadResponse
import iq.aau.babylai.android.babylaisdk.network.http.HttpMethod
import iq.aau.babylai.android.babylaisdk.network.http.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Handles uploading attachments with progress tracking.
 */
internal class AttachmentUploader {

    private val networkClient = NetworkClient()
    /**
     * Unknown keys are ignored and lenient parsing is on, so extra fields in a presign response do
     * not make decoding fail.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    /**
     * The write timeout is longer than the connect and read timeouts, which gives large request
     * bodies more time to send.
     */
    internal val httpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Upload prepared attachments one after another on the IO dispatcher.
     */
    suspend fun uploadAttachments(
        attachments: List<CompressedImage>,
        conversationId: String
    ): List<UploadResult> =
        attachments.mapIndexed { index, attachment ->
            withContext(Dispatchers.IO) {
                // mapIndexed runs in order and withContext suspends until the upload finishes, so
                // the second file starts only after the first is done.
                uploadSingleFile(
                    image = attachment, conversationId = conversationId
                ) { progress ->
                    notifyProgress(null, index, progress)
                }
            }
        }

    private suspend fun uploadSingleFile(
        image: CompressedImage, conversationId: String, onProgress: (Float) -> Unit
    ): app.chat2.UploadResult =
        // Presign, then PUT the bytes to the presigned URL
        UploadImageAction(this, image, conversationId, onProgress).execute()

    /**
     * Returns null on every failure path: a failed network call, an empty body, or an exception
     * while encoding or decoding.
     */
    internal suspend fun requestPresign(request: PresignUploadRequest): PresignUploadResponse? {
        return try {

             val jsonBody =
                json.encodeToString(
                    PresignUploadRequest.serializer(),
                    request
                )

                val req = NetworkRequest(PresignUploadEndpoint.INSTANCE, HttpMethod.POST, body = jsonBody)

            val data  = networkClient.execute(
                req
            ).getOrElse {
                AppLogger.error(
                    "Presign request failed: ${it.message}"
                )

                // getOrElse is inline, so this return leaves requestPresign itself rather than
                // only the lambda.
                return null
            }

             if (data.isNotEmpty()) {
                json.decodeFromString<PresignUploadResponse>(data)
            } else null
        } catch (e: Exception) {
            AppLogger.error("Presign request exception: ${e.message}")
            null
        }
    }

    private companion object{
        fun notifyProgress(
            onProgress: ((Int, Float) -> Unit)?,
            index: Int,
            progress: Float
        ) {
            // A null callback makes this call do nothing.
            onProgress?.invoke(index, progress)
        }

    }
}
