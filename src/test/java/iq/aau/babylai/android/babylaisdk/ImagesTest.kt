/*
 * Tests picture attachments in the chat. It covers gallery picks, camera shots through the SDK's
 * file provider, uploads and their failure, the full-screen viewer, and compression. `picture`
 * writes a solid-colour PNG to the cache directory and returns its file URI. `sendPictures` and
 * `takePhoto` answer the launched picker or camera intent through Robolectric's activity shadow
 * and wait for the staged image before sending. Uploads are checked through the bytes and keys the
 * server recorded.
 */
package iq.aau.babylai.android.babylaisdk

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.font.ImageBatchCompressor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode makes Bitmap compress and decode produce real pixels and sizes, which the
 * width checks rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {
    @get:Rule val sdk = StandInSdk()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A picture as a gallery would hand it over */
    private fun picture(width: Int, height: Int): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 94, 255)) }
        // The size in the name keeps pictures of different sizes apart; two pictures of the same
        // size would share one file.
        val file = File(context.cacheDir, "picked-${width}x$height.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Opens the chat of the first option, picks [pictures] in the gallery and sends them with [text] */
    private fun sendPictures(text: String, vararg pictures: Uri = arrayOf(picture(64, 48))) {
        compose.openChat("Orders and delivery", "Hi, I'm Noor")

        compose.onNodeWithContentDescription("Attach").performClick()
        compose.onNodeWithContentDescription("Gallery").performClick()
        // The shadow records the gallery intent that was started for a result, and `receiveResult`
        // answers it as the picker would.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        // The first URI seeds the ClipData and the rest are added as items, which is how a
        // multi-select result arrives.
        val picked = ClipData.newRawUri(null, pictures.first()).apply { pictures.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // "Remove image" appears once the picked picture is staged above the input.
        compose.waitForDescription("Remove image")

        compose.send(text)
    }

    @Test
    fun aPickedPictureIsUploadedAndSentWithTheMessage() {
        sendPictures("Is this parcel mine?")

        compose.waitForText("I received 1 image", substring = true)
        val upload = sdk.server.uploads.entries.single()
        val posted = sdk.server.sessions().single().messages.single()
        assertEquals("Is this parcel mine?", posted.messageContent)
        // The posted message references the uploaded file by the key it was stored under.
        assertEquals(listOf(upload.key), posted.attachmentIds)
        // A 64-pixel-wide picture keeps its width through the upload.
        assertEquals(64, BitmapFactory.decodeByteArray(upload.value, 0, upload.value.size).width)
        compose.onNodeWithContentDescription("Attached image").assertExists()
    }

    @Test
    fun tappingASentPictureOpensTheFullScreenViewer() {
        sendPictures("Here they are", picture(64, 48), picture(48, 64))
        compose.waitForText("I received 2 images", substring = true)

        // Index 1 is the second picture, so the viewer opens at "2 / 2".
        compose.onAllNodesWithContentDescription("Attached image")[1].performClick()
        compose.waitForText("2 / 2")
        compose.onNodeWithContentDescription("Close").performClick()

        compose.onNodeWithText("2 / 2").assertDoesNotExist()
    }

    @Test
    fun aFailedUploadMarksThePictureFailedAndPostsNothing() {
        // Preparing the upload fails, so the picture is never uploaded and the message is never
        // posted.
        sdk.server.failNext("/presign-upload")
        sendPictures("Will this fail?")

        compose.waitForDescription("Upload failed")
        assertTrue(sdk.server.sessions().single().messages.isEmpty())
    }

    /** Opens the camera from the chat; it writes a 640x480 photo to the file the SDK's URI names and returns */
    private fun takePhoto() {
        compose.onNodeWithContentDescription("Attach").performClick()
        compose.onNodeWithContentDescription("Camera").performClick()
        val camera = shadowOf(compose.activity).nextStartedActivityForResult
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The camera must write through the SDK's own provider authority, the package name plus
        // ".babylai.fileprovider".
        assertEquals("${context.packageName}.babylai.fileprovider", output.authority)
        val photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 40)) }
        // The photo is written into the cache directory under the URI's last path segment, the
        // place this test expects that URI to point at.
        File(context.cacheDir, output.lastPathSegment!!).outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A camera given EXTRA_OUTPUT returns no data, so the SDK has to read the file it named.
        shadowOf(compose.activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        compose.waitForDescription("Remove image")
    }

    @Test
    fun theCameraShootsIntoTheSdksFileProviderItsPhotoCanBeRemovedOrSent() {
        compose.openChat("Orders and delivery", "Hi, I'm Noor")
        takePhoto()
        compose.onNodeWithContentDescription("Remove image").performClick()
        // Removing the staged photo takes it off the screen before anything is sent.
        compose.onNodeWithContentDescription("Remove image").assertDoesNotExist()

        takePhoto()
        compose.send("Photo of the label")

        compose.waitForText("I received 1 image", substring = true)
        val upload = sdk.server.uploads.values.single()
        // The upload is the second photo, still 640 pixels wide.
        assertEquals(640, BitmapFactory.decodeByteArray(upload, 0, upload.size).width)
        // Only one message was posted, and the removed photo was never sent.
        assertEquals(listOf("Photo of the label"), sdk.server.sessions().single().messages.map { it.messageContent })
    }

    @Test
    fun compressionScalesLargePicturesDownToPng() {
        // 4000×1000 comes out as 1920×480: the longer side is capped at 1920 and the 4:1 ratio is
        // kept, since 1000 × 1920 / 4000 = 480.
        val compressed = runBlocking { ImageBatchCompressor.compressImages(context, listOf(picture(4000, 1000))) }.single()

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // `inJustDecodeBounds` reads only the size and MIME type into `bounds`, without decoding
        // any pixels.
        compressed.bytes.let { BitmapFactory.decodeByteArray(it, 0, it.size, bounds) }
        assertEquals(1920 to 480, bounds.outWidth to bounds.outHeight)
        assertEquals("image/png", bounds.outMimeType)
        // The reported size matches the length of the file the compressor wrote.
        assertEquals(compressed.file.length(), compressed.sizeBytes)
    }
}
