/*
 * Resends a failed message as an image message that keeps the failed message's id and text.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import iq.aau.babylai.android.babylaisdk.core.models.message.Message

internal suspend fun ChatSessionManager.resendMessage(
    context: Context,
    failedMsg: Message,
    token: String?,
    images: List<Any>,
    params: MutableMap<String, Any>
) {
        // Non-Uri entries in images are dropped, and each params value is turned into a string
        // with toString, keeping iteration order.
        sendImageMessage(
            context,
            failedMsg.id,
            failedMsg.text,
            images.filterIsInstance<Uri>(),
            LinkedHashMap(params.mapValues { it.value.toString() })
        )
}
