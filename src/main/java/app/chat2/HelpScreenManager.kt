/*
 * Loads one help screen from the server by id and publishes it through three state flows that UI
 * code can collect: the parsed screen, a loading flag and an error message. A single process-wide
 * instance is reached through getInstance or shared, so every collector sees the same state.
 * fetchHelpScreen reads the stored access token, sends an authenticated GET for GetScreen through
 * NetworkClient, decodes the body into HelpScreen and turns failures into readable messages. The
 * loading flag both reports progress and stops a new fetch from starting while one is running.
 */
package app.chat2

import android.util.Log
import app.endpoint.GetScreen
import app.error2.NetworkClient
import app.error2.UnexpectedStatusCodeError
import app.font.AppLogger
import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen
import iq.aau.babylai.android.babylaisdk.network.http.HttpMethod
import iq.aau.babylai.android.babylaisdk.network.http.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Manages loading and caching of help screen data.
 * Singleton pattern to share help screen data across the SDK.
 */
class HelpScreenManager {
    companion object {
        @Volatile
        private var instance: HelpScreenManager? = null

        /**
         * Get the singleton instance of HelpScreenManager
         */
        fun getInstance(): HelpScreenManager {
            // The first check skips locking once the instance exists. The second check inside
            // synchronized ensures that two racing threads create only one instance, and @Volatile
            // makes that write visible to all threads.
            return instance ?: synchronized(this) {
                instance ?: HelpScreenManager().also { instance = it }
            }
        }

        /** The shared instance, as callers name it */
        val shared: HelpScreenManager
            get() = getInstance()
    }

    private val client = NetworkClient()
    /**
     * Decoding tolerates extra fields and loose JSON syntax in the server response.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
    }

    /**
     * This keeps the last successfully parsed screen, and no failure path below clears it.
     */
    private val _screenFlow = MutableStateFlow<HelpScreen?>(null)
    val screenFlow: StateFlow<HelpScreen?> = _screenFlow.asStateFlow()

    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    private val _errorFlow = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = _errorFlow.asStateFlow()

    /**
     * Fetch help screen from the BabylAI API
     * @param screenId The screen identifier
     */
    suspend fun fetchHelpScreen(screenId: String) {
        // Returns at once while a fetch is in progress.
        if (_loadingFlow.value) return

        // Get access token
        val accessToken = try {
            val tokenStorage = auth.TokenStorage.shared
            // If no token is stored, or reading it throws, the request goes out with an empty
            // bearer value.
            tokenStorage.prefs.getString("access_token", null) ?: ""
        } catch (e: Exception) {
            AppLogger.error("Could not get access token: ${e.message}", e)
            ""
        }

        // Each exit path below sets this back to false.
        _loadingFlow.value = true
        _errorFlow.value = null

        try {
            // Call the endpoint with auth header
            val networkRequest = NetworkRequest(
                endpoint = GetScreen(screenId),
                method = HttpMethod.GET,
                headers = mapOf("Authorization" to "Bearer $accessToken")
            )
            val result = client.execute(networkRequest)

            result.fold(
                onSuccess = { responseBody ->
                    if (responseBody.isNotEmpty()) {
                        try {
                            val screen = json.decodeFromString<HelpScreen>(responseBody)
                            _screenFlow.value = screen
                        } catch (e: Exception) {
                            _errorFlow.value = "Failed to parse response: ${e.message}"
                        }
                    } else {
                        // An empty body counts as an error and leaves the previous screen in
                        // place.
                        _errorFlow.value = "Can't process the data"
                    }
                    _loadingFlow.value = false
                },
                onFailure = { error ->
                    when (error) {
                        is UnexpectedStatusCodeError -> {
                            when (error.statusCode) {
                                // A 401 gets its own message. Any other status gets a generic one,
                                // so a 500 becomes "Server error: 500".
                                401 -> {
                                    if (AppLogger.isLoggingEnabled()) Log.e("BabylAI", "HelpScreenManager: 401 Unauthorized - Token authentication failed")
                                    _errorFlow.value = "Authentication failed. Please check your token."
                                }
                                else -> {
                                    AppLogger.error("HelpScreenManager: HTTP ${error.statusCode} error")
                                    _errorFlow.value = "Server error: ${error.statusCode}"
                                }
                            }
                        }
                        else -> {
                            // Other failures pass the exception's message through unchanged, and
                            // that message may be null.
                            _errorFlow.value = error.message
                        }
                    }
                    _loadingFlow.value = false
                }
            )
        } catch (e: Exception) {
            // Catches exceptions thrown outside the fold callbacks, such as from building the
            // request or from execute.
            _errorFlow.value = e.message
            _loadingFlow.value = false
        }
    }
}
