/*
 * Wraps any exception as a NetworkError, keeping it as the cause.
 */
package app.error2

import iq.aau.babylai.android.babylaisdk.network.http.NetworkError

/**
 * If the wrapped exception has no message, the text ends with "null".
 */
data class RequestFailed(
    val error: Exception,
) : NetworkError("Request failed with error: ${error.message}", cause = error)
