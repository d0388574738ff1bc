package app.internal

import iq.aau.babylai.android.babylaisdk.config.EnvironmentConfig

/**
 * Internal holder for environment configuration.
 *
 * This is internal to the SDK and not accessible to consumers.
 * Other SDK components can access this to get current endpoints.
 */
internal object EnvironmentConfigHolder {

    private var environmentConfig: EnvironmentConfig? = null

    /**
     * Sets the environment configuration.
     */
    @JvmStatic
    fun initialize(config: EnvironmentConfig) {
        environmentConfig = config
    }

    /**
     * Gets the current environment configuration.
     * @throws IllegalStateException if [BabylAI.initialize] has not been called
     */
    @JvmStatic
    val config: EnvironmentConfig
        get() = environmentConfig ?: throw IllegalStateException(
            "Environment configuration not initialized.\n" +
                    "Please call BabylAI.initialize() with proper environment configuration before using the SDK."
        )

    /**
     * Resets the configuration.
     */
    @JvmStatic
    fun reset() {
        environmentConfig = null
    }
}
