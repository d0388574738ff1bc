/*
 * Serializable pairing of a chat session, read from the JSON key "chatSession", with its Ably
 * token.
 */
package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RootSession(
    @SerialName("chatSession")
    val session: Session,
    val ablyToken: String
)
