package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Option(
    val id: String,
    val helpScreenId: String,
    val assistant: Assistant? = null,
    val title: String,
    val paragraphs: List<String>,
    val chatWithUs: Boolean? = null
)
