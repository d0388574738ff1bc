package app.chat2

import android.content.Context
import iq.aau.babylai.android.babylaisdk.core.models.message.Message

internal suspend fun ChatSessionManager.resendMessage(
    context: Context,
    failedMsg: Message,
    token: String?,
    images: List<Any>,
    params: MutableMap<String, Any>
) {
        sendImageMessage(
            context = context,
            message = failedMsg.id,
            images = images,
            token = token,
            params = params
        )
}
