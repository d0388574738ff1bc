package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep
import iq.aau.babylai.android.babylaisdk.core.enums.OptionType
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
) {
    /** Media when a paragraph links to a picture, else Text */
    val optionType: OptionType
        get() = if (paragraphs.any { it.isImageLink() }) OptionType.Media else OptionType.Text
}

/** A paragraph that is only a link to a picture */
fun String.isImageLink(): Boolean =
    trim().let { it.startsWith("http") && it.substringBefore('?').lowercase().let { path -> path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp") } }
