/*
 * Maps each sender kind to an integer code and an icon name, and turns a raw code back into its
 * constant.
 */
package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep
import app.chat.InvalidSenderType
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class SenderType(val value: Int) {
    CUSTOMER(1), 
    AGENT(2), 
    AI(3),
    SYSTEM(4);

    val iconName: String get() = when (this) {
        AI -> "logo"
        AGENT -> "person"
        CUSTOMER -> "customer"
        SYSTEM -> "system"
    }

    companion object {
        @JvmStatic
        fun from(raw: Int): SenderType {
            // Any code outside 1 to 4, such as 0 or 5, throws InvalidSenderType rather than
            // returning null.
            return entries.firstOrNull { it.value == raw } ?: throw InvalidSenderType(raw)
        }
    }
}
