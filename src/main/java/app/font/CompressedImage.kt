package app.font

import android.net.Uri
import java.io.File

/**
 * Represents a compressed image ready for upload.
 *
 * @property uri Source URI of the image
 * @property file Compressed image file
 * @property fileName Name of the compressed file
 * @property contentType MIME type of the image (always "image/png")
 * @property sizeBytes Size of the compressed file in bytes
 */
data class CompressedImage(
    val uri: Uri,
    val file: File,
    val fileName: String,
    val contentType: String = "image/png",
    val sizeBytes: Long
) {
    /** The compressed bytes, as uploaded */
    val bytes: ByteArray
        get() = file.readBytes()
}
