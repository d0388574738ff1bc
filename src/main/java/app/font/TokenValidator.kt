package app.font

import auth.TokenStorage
import kotlin.coroutines.cancellation.CancellationException

/**
 * Utility object for validating authentication token storage functionality.
 *
 * Provides helper methods to verify that token persistence is working correctly.
 */
internal object TokenValidator {

    /**
     * Validates that a token can be successfully generated, stored, and retrieved.
     *
     * Performs a complete round-trip test:
     * 1. Generates an access token
     * 2. Saves it to storage
     * 3. Reads it back from the preferences
     * 4. Verifies it matches the original
     *
     * @param tokenStorage The TokenStorage instance to test
     * @param generateToken A suspending function to generate the test token
     * @return true if token persistence is working correctly, false otherwise
     */
    suspend fun validateToken(
        tokenStorage: TokenStorage,
        generateToken: suspend () -> String
    ): Boolean {
        return try {
            val testToken = generateToken()

            // A blank token fails the check before anything is written to storage.
            if (testToken.isBlank()) {
                return false
            }

            tokenStorage.saveAccessToken(testToken)
            // This reads the preference key directly, so the check passes only if saveAccessToken
            // stored the token under "access_token".
            val savedToken = tokenStorage.prefs.getString("access_token", null)

            savedToken == testToken
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it must be caught first and
            // rethrown; otherwise the catch below would swallow a coroutine cancellation and
            // report it as a failed check.
            throw e
        } catch (e: Exception) {
            AppLogger.error("Error during token validation: ${e.message}", e)
            false
        }
    }
}
