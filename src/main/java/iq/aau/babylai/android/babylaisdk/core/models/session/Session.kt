/*
 * Describes one chat session as a serializable value: its id, tenant, an optional option id and
 * its sender messages.
 */
package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep
import iq.aau.babylai.android.babylaisdk.core.models.message.SenderMessage
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Session(
    val id: String,
    val tenantId: String,
    val optionId: String? = null,
    val messages: List<SenderMessage> = emptyList()
)
