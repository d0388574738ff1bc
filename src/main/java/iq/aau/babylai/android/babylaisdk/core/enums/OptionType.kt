package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep

/**
 * How a help option is shown: as text, or with the pictures its paragraphs link to.
 */
@Keep
enum class OptionType {
    Text,
    Media
}
