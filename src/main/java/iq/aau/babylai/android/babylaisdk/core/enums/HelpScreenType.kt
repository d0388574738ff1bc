package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep

@Keep
enum class HelpScreenType(val raw: Int) {
    OptionsMenu(0),
    DirectAssistant(1);

    companion object {
        /** Unknown or missing values fall back to [OptionsMenu]. */
        fun fromRaw(value: Int?): HelpScreenType =
            entries.firstOrNull { it.raw == value } ?: OptionsMenu
    }
}
