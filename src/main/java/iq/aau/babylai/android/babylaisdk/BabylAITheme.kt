package iq.aau.babylai.android.babylaisdk

import androidx.annotation.Keep

/**
 * Theme options for the chat UI.
 */
@Keep enum class BabylAITheme {
    LIGHT,
    DARK
}
