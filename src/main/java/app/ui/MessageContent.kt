/*
 * Builds a composable lambda that lays out one chat message row: an optional avatar, the message
 * bubble, a gray time label and, for user-sent messages whose retry failed, a failure indicator
 * wired to onRetry. The isOwnMessage flag decides which side the row is arranged toward, how the
 * inner column aligns and whether the avatar appears.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.font.AppFontWeight
import app.font.ChatTextStyles
import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import iq.aau.babylai.android.babylaisdk.core.models.message.Message

internal fun messageContent(
    isOwnMessage: Boolean,
    message: Message,
    avatarRes: Int?,
    maxWidth: Dp,
    time: String?,
    onRetry: ((String) -> Unit)?
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = if (isOwnMessage) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Other people's messages get the free space on the left
        if (!isOwnMessage) {
            Spacer(Modifier.weight(1f, fill = false))
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (!isOwnMessage) {
                // The avatar is chosen from the message's sender type and avatarRes, and it only
                // appears for messages that are not the viewer's own.
                leadingAvatar(message.senderType, avatarRes)
            }
            // Aligning the column to End for own messages keeps the time label and retry row flush
            // with the bubble's right edge, while other messages align to Start.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (isOwnMessage) Alignment.End else Alignment.Start
            ) {
                messageBubbleContent(message, maxWidth, isOwnMessage)
                Text(
                    text = time!!,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                    color = Color.Gray,
                    style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 10f)
                )
                // Both FAILED and SESSION_CREATION_FAILED count as failures here. The check uses
                // isSentByUser rather than isOwnMessage, so the two flags are evaluated
                // independently.
                if (message.isSentByUser && (message.retryState == MessageRetryState.FAILED || message.retryState == MessageRetryState.SESSION_CREATION_FAILED)) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        horizontalArrangement = if (isOwnMessage) Arrangement.End else Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onRetry may be null, and it is passed to failedIndicator unchanged along
                        // with the message.
                        failedIndicator(message, onRetry)
                    }
                }
            }
        }
        // Own messages get the free space on the right
        if (isOwnMessage) {
            Spacer(Modifier.weight(1f, fill = false))
        }
    }
}
