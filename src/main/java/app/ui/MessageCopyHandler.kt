/*
 * Copies a chat message's text to the system clipboard when the user long-presses it, serving as
 * the pointer input handler for that message.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import iq.aau.babylai.android.babylaisdk.core.models.message.Message

class MessageCopyHandler(val clipboard: ClipboardManager, val message: Message) : PointerInputEventHandler {

    companion object {
         /**
          * Replaces the current primary clip with a plain-text clip labelled message that holds
          * message.text.
          */
         private inline fun copyMessageText(clipboard: ClipboardManager, message: Message, offset: Offset) {
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text))
        }
    }

    // A long press copies the message text to the clipboard.
    override suspend operator fun PointerInputScope.invoke() {
        // detectTapGestures keeps listening until the pointer input scope is cancelled, and only
        // long presses are handled.
        detectTapGestures(onLongPress = { offset: Offset -> copyMessageText(clipboard, message, offset) })
    }

}
