/*
 * Compresses a batch of images one at a time on the IO dispatcher. Each URI is read twice through
 * the content resolver: first for its bounds only, to pick a power-of-two sample size, then to
 * decode a downsampled bitmap. If that bitmap is still over 1920 pixels on either side, it is
 * scaled so its longer side is 1920. The result is encoded as PNG and written to a uniquely named
 * file in the cache directory. A failure for one image yields no entry and does not stop the
 * batch.
 */
package app.font

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Compresses images for upload.
 *
 * Re-encodes images as PNG (quality argument 30), scaled to fit within 1920x1920px.
 */
internal object ImageBatchCompressor {

    /**
     * Compresses a list of image URIs into PNG files in the cache directory.
     *
     * @param context Application context
     * @param uris List of image URIs to compress
     * @return List of [CompressedImage] objects (failed compressions are skipped)
     */
    suspend fun compressImages(
        context: Context,
        uris: List<Uri>
    ): List<CompressedImage> {
        val results = mutableListOf<CompressedImage>()

        uris.forEach { uri ->
            val compressedImage = withContext(Dispatchers.IO) {
                try {
                    // This bounds-only decode returns no pixels; it only fills outWidth and
                    // outHeight. It consumes the stream, so a second stream is opened for the real
                    // decode.
                    val inputStream = context.contentResolver.openInputStream(uri)
                        ?: return@withContext null

                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeStream(inputStream, null, options)
                    inputStream.close()

                    val maxDimension = 1920
                    var inSampleSize = 1

                    if (options.outWidth > maxDimension || options.outHeight > maxDimension) {
                        val halfWidth = options.outWidth / 2
                        val halfHeight = options.outHeight / 2

                        // Doubling stops once either half-dimension would fall below 1920 when
                        // divided. For 8000x6000, the halves are 4000x3000; at 2 the height gives
                        // 1500, so the sample size stays 2 and the decode is about 4000x3000.
                        while (halfWidth / inSampleSize >= maxDimension &&
                            halfHeight / inSampleSize >= maxDimension) {
                            inSampleSize *= 2
                        }
                    }

                    val decodeOptions = BitmapFactory.Options().apply {
                        this.inSampleSize = inSampleSize
                    }

                    val inputStream2 = context.contentResolver.openInputStream(uri)
                        ?: return@withContext null
                    val bitmap = BitmapFactory.decodeStream(inputStream2, null, decodeOptions)
                    inputStream2.close()

                    if (bitmap == null) {
                        return@withContext null
                    }

                    // For 4000x3000 the aspect ratio is about 1.333, so the result is 1920x1440.
                    // Square or portrait images take the else branch and get a height of 1920.
                    val finalBitmap = if (bitmap.width > maxDimension || bitmap.height > maxDimension) {
                        val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                        val finalWidth: Int
                        val finalHeight: Int

                        if (bitmap.width > bitmap.height) {
                            finalWidth = maxDimension
                            finalHeight = (maxDimension / aspectRatio).toInt()
                        } else {
                            finalHeight = maxDimension
                            finalWidth = (maxDimension * aspectRatio).toInt()
                        }

                        Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
                    } else {
                        bitmap
                    }

                    val outputStream = ByteArrayOutputStream()
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 30, outputStream)
                    val compressedBytes = outputStream.toByteArray()

                    // The scaled bitmap is recycled separately only when it is a different object
                    // from the decoded one.
                    if (finalBitmap != bitmap) {
                        finalBitmap.recycle()
                    }
                    bitmap.recycle()

                    // A random UUID keeps file names from colliding within a batch or across
                    // calls.
                    val fileName = "image_${UUID.randomUUID()}.png"
                    val file = File(context.cacheDir, fileName)
                    FileOutputStream(file).use { output ->
                        output.write(compressedBytes)
                    }

                    CompressedImage(
                        uri = uri,
                        file = file,
                        fileName = fileName,
                        sizeBytes = file.length()
                    )
                } catch (e: Exception) {
                    // Any exception for this URI is logged and turned into null, so the loop
                    // continues with the next URI.
                    AppLogger.error("Failed to compress image: ${e.message}", null)
                    null
                }
            }

            // Nulls from early returns are dropped, so the result can be shorter than the input
            // while keeping the input order.
            compressedImage?.let { results.add(it) }
        }

        return results
    }
}
