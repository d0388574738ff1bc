package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep

/**
 * SDK display locale. Supported values: [ARABIC] and [ENGLISH].
 */
@Keep
enum class BabylAILocale {

    ARABIC,
    ENGLISH;

    /** BCP-47 language code for this locale. */
    internal val code: String get() = when (this) {
        ARABIC  -> "ar"
        ENGLISH -> "en"
    }

    /** Whether this locale uses right-to-left text direction. */
    internal val isRTL: Boolean get() = this == ARABIC
}
