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
    fun initialize(environmentConfig: EnvironmentConfig) {
        this.environmentConfig = environmentConfig
    }

    /**
     * Gets the current environment configuration.
     * @throws IllegalStateException if [BabylAI.initialize] has not been called
     */
    @JvmStatic
    @get:JvmName("configOrThrow")
    val config: EnvironmentConfig
        get() = environmentConfig ?: throw IllegalStateException(
            "Environment configuration not initialized.\n" +
                    "Please call BabylAI.initialize() with proper environment configuration before using the SDK."
        )

    /**
     * The current environment configuration, or null before [BabylAI.initialize].
     */
    @JvmStatic
    fun getConfig(): EnvironmentConfig? = environmentConfig

    /**
     * The current environment configuration.
     * @throws IllegalStateException if [BabylAI.initialize] has not been called
     */
    @JvmStatic
    fun requireConfig(): EnvironmentConfig = config

    /**
     * Resets the configuration.
     */
    @JvmStatic
    fun reset() {
        environmentConfig = null
    }
}
