package iq.aau.babylai.android.babylaisdk.network.http

import androidx.annotation.Keep

/**
 * Network error types
 */
@Keep
abstract class NetworkError(message: String, cause: Throwable? = null) : Exception(message, cause) {
    
    /** Server configuration is missing base URL */
    class ServerConfigurationMissing(message: String = "Missing Base URL in server configuration") : NetworkError(message)
    
    /** Network connectivity error */
    class NetworkConnectionError(message: String, cause: Throwable? = null) : NetworkError("Connection error: $message", cause)
    
    /** Failed to decode response data */
    class DecodingError(message: String = "Failed to decode the server response") : NetworkError(message)
    
    /** Server returned an error response */
    class ServerError(val statusCode: Int, message: String = "Server error occurred") : NetworkError("$message (status: $statusCode)")
    
    /** Request was unauthorized and failed after retry */
    class UnauthorizedFailure(message: String = "Request unauthorized and failed after retry") : NetworkError(message)
    
    /** HTTP method not allowed */
    class MethodNotAllowed(message: String = "HTTP method not allowed for this endpoint") : NetworkError(message)
    
    /** Rate limit exceeded */
    class TooManyRequests(message: String = "Too many requests – rate limit exceeded") : NetworkError(message)
    
    /** Unsupported media type */
    class UnsupportedMediaType(message: String = "Unsupported media type") : NetworkError(message)
}
