/*
 * Declares two constants, AI and AGENT; @Keep keeps the enum through code shrinking.
 */
package iq.aau.babylai.android.babylaisdk.core.services

import androidx.annotation.Keep

@Keep
enum class SessionController {
    AI,
    AGENT
}
