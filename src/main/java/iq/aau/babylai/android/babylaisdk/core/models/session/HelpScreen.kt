/*
 * Serializable help-screen model with a required title and optional description, options,
 * assistant and raw type code.
 */
package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep
import iq.aau.babylai.android.babylaisdk.core.enums.HelpScreenType
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HelpScreen(
    val title: String,
    val description: String? = null,
    val options: List<Option>? = null,
    val type: Int? = null,
    val assistantId: String? = null,
    val assistant: Assistant? = null
){
    /**
     * Computed from the raw type on each read; it has no backing field, so it is not serialized.
     */
    val screenType: HelpScreenType
        get() = HelpScreenType.fromRaw(type)
}
