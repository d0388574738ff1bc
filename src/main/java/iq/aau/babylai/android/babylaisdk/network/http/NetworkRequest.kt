package iq.aau.babylai.android.babylaisdk.network.http

import androidx.annotation.Keep
import app.endpoint.ApiEndpoint

/**
 * Network request
 * Includes: endpoint, HTTP method, headers, and optional body
 */
@Keep
data class NetworkRequest(
    val endpoint: ApiEndpoint,
    val method: HttpMethod = HttpMethod.GET,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null
)
