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
    private fun isLoggingEnabled(): Boolean {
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
    fun error(message: String, throwable: Exception?) {
        if (isLoggingEnabled()) {
            Log.e(TAG, message, throwable)
        }
    }

    private const val TAG = "BabylAI"
}
