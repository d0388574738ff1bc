package iq.aau.babylai.android.babylaisdk.config

import androidx.annotation.Keep

/**
 * Comprehensive environment configuration for the SDK.
 *
 * This class centralizes all environment-specific settings including:
 * - API endpoints
 * - Testing mode flags
 * - Logging configuration
 * - Network timeouts
 */
@Keep data class EnvironmentConfig(
    val environment: BabylAIEnvironment,
    val enableLogging: Boolean = true,
    val connectionTimeout: Int = 30000,
    val receiveTimeout: Int = 15000,
    /** Base URL that replaces the environment's (for a server on this machine); null keeps the environment's */
    val customBaseUrl: String? = null
) {
    /** Base URL for API endpoints based on environment */
    val baseUrl: String
        get() = customBaseUrl ?: when (environment) {
            BabylAIEnvironment.PRODUCTION -> "https://production.example/api/"
            BabylAIEnvironment.DEVELOPMENT -> "https://development.example/"
        }

    /** Whether this is a testing/development environment */
    val isTestingMode: Boolean
        get() = environment == BabylAIEnvironment.DEVELOPMENT

    /** Whether this is the production environment */
    val isProduction: Boolean
        get() = environment == BabylAIEnvironment.PRODUCTION

    /** Whether logging should be enabled */
    val shouldEnableLogging: Boolean
        get() = enableLogging

    // Only the environment and logging flag are shown, not the timeouts
    override fun toString(): String =
        "EnvironmentConfig(environment=$environment, enableLogging=$enableLogging)"

    companion object {
        /**
         * Production environment configuration with sensible defaults.
         * Logging is disabled by default in production.
         *
         * @param enableLogging Whether to enable logging (default: false)
         * @param connectionTimeout Connection timeout in milliseconds (default: 30000)
         * @param receiveTimeout Receive timeout in milliseconds (default: 15000)
         * @return EnvironmentConfig for production
         */
        @JvmStatic
        @JvmOverloads
        fun production(
            enableLogging: Boolean = false,
            connectionTimeout: Int = 30000,
            receiveTimeout: Int = 15000
        ): EnvironmentConfig = EnvironmentConfig(
            environment = BabylAIEnvironment.PRODUCTION,
            enableLogging = enableLogging,
            connectionTimeout = connectionTimeout,
            receiveTimeout = receiveTimeout
        )

        /**
         * Development environment configuration with sensible defaults.
         * Logging is enabled by default in development mode.
         *
         * @param enableLogging Whether to enable logging (default: true)
         * @param connectionTimeout Connection timeout in milliseconds (default: 30000)
         * @param receiveTimeout Receive timeout in milliseconds (default: 15000)
         * @return EnvironmentConfig for development
         */
        @JvmStatic
        @JvmOverloads
        fun development(
            enableLogging: Boolean = true,
            connectionTimeout: Int = 30000,
            receiveTimeout: Int = 15000
        ): EnvironmentConfig = EnvironmentConfig(
            environment = BabylAIEnvironment.DEVELOPMENT,
            enableLogging = enableLogging,
            connectionTimeout = connectionTimeout,
            receiveTimeout = receiveTimeout
        )
    }
}
