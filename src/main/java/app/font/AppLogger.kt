package app.font

import android.util.Log
import app.internal.EnvironmentConfigHolder

/**
 * Simple logging utility that only logs when the environment config enables logging.
 */
internal object AppLogger {

    /**
     * Checks if logging should be enabled based on environment.
     */
    @JvmStatic
    fun isLoggingEnabled(): Boolean {
        return try {
            EnvironmentConfigHolder.config?.shouldEnableLogging ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Logs a debug message.
     *
     * @param message Debug message
     */
    @JvmStatic
    fun debug(message: String) {
        if (isLoggingEnabled()) {
            Log.d(TAG, message)
        }
    }

    /**
     * Logs an error message.
     *
     * @param message Error message
     * @param throwable Optional throwable
     */
    @JvmStatic
    fun error(message: String, throwable: Exception? = null) {
        if (isLoggingEnabled()) {
            Log.e(TAG, message, throwable)
        }
    }

    /**
     * Logs a warning message.
     *
     * @param message Warning message
     */
    @JvmStatic
    fun warn(message: String) {
        if (isLoggingEnabled()) {
            Log.w(TAG, message)
        }
    }

    private const val TAG = "BabylAI"
}
