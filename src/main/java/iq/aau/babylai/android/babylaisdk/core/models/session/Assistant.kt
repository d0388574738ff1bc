/*
 * Serializable holder of optional assistant name, greeting and closing text, each null when
 * absent.
 */
package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Assistant(
    val name: String? = null,
    val greeting: String? = null,
    val closing: String? = null,
)
