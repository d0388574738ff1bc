package iq.aau.babylai.android.babylaisdk.config

import androidx.annotation.Keep

/**
 * SDK environment configuration.
 *
 * Controls which API endpoint the SDK connects to.
 *
 * @property value The string representation of the environment
 */
@Keep
enum class BabylAIEnvironment(val value: String) {
    /** Production environment - for live applications */
    PRODUCTION("production"),

    /** Development environment - for testing and development purposes */
    DEVELOPMENT("development");

    /**
     * Human-readable name for the environment.
     */
    val displayName: String
        get() = when (this) {
            PRODUCTION -> "Production"
            DEVELOPMENT -> "Development"
        }
}
