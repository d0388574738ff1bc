/*
 * Runs HTTP requests on the IO dispatcher and returns a Result that holds either the response body
 * text or an error. execute builds an OkHttp request from a NetworkRequest: the URL comes from the
 * endpoint path, plus an optional JSON body, a locale header and the caller's headers. It then
 * calls addAuthHeader on each interceptor before sending the request through a lazily built
 * OkHttpClient. That client takes its timeouts and logging level from the environment config.
 * Non-2xx responses become UnexpectedStatusCodeError carrying the status code, and thrown
 * exceptions become RequestFailed.
 */
package app.error2

import app.font.AppLogger
import app.internal.EnvironmentConfigHolder
import iq.aau.babylai.android.babylaisdk.core.utils.L10n
import iq.aau.babylai.android.babylaisdk.network.http.NetworkRequest
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Network client for BabylAI API communications.
 * Executes HTTP requests with authentication injection through interceptors,
 * logging and error mapping.
 *
 * Features:
 * - Automatic authentication header injection
 * - Request/response logging when enabled
 * - Timeout configuration from environment config
 * - Coroutine-based async operations
 *
 * @property interceptors List of request interceptors for middleware functionality
 */
public class NetworkClient(
    private val interceptors: List<NetworkMarker> = listOf(AuthInterceptor()),
) {

    private val json =
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

    /**
     * The environment config is read only when the first request runs, so it must be set by then.
     * The timeouts and logging level chosen at that moment stay fixed for this client's lifetime.
     */
    private val client: OkHttpClient by lazy {
        buildHttpClient()
    }

    /**
     * Executes a network request and returns the response body or a [NetworkError].
     * - Applies auth, logging, and timeouts consistently.
     * - Centralizes error mapping.
     */
    public suspend fun execute(request: NetworkRequest): Result<String> =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val okRequest = buildRequest(request)
                val response = client.newCall(okRequest).execute()
                // OkHttp treats only codes 200 to 299 as successful. The unread response is closed
                // here so its connection is released.
                if (!response.isSuccessful) {
                    response.close()
                    return@withContext Result.failure(UnexpectedStatusCodeError(response.code))
                }
                // string() reads and closes the whole body. A null body yields an empty string
                // rather than a failure.
                Result.success(response.body?.string() ?: "")
            } catch (e: IOException) {
                Result.failure(RequestFailed(e))
            } catch (e: Exception) {
                // Exceptions thrown while building the request, including those from interceptors,
                // also end up as RequestFailed.
                Result.failure(RequestFailed(e))
            }
        }

    private suspend fun buildRequest(request: NetworkRequest): Request {
        val builder = Request.Builder().url(request.endpoint.path())
        val body =
            request.body?.let { bodyStr ->
                bodyStr.toRequestBody("application/json".toMediaType())
            }
        builder.method(request.method.value, body)
        // A request without a body, such as a plain GET, gets no Content-Type header.
        if (request.body != null) {
            builder.addHeader("Content-Type", "application/json")
        }
        // Add locale header
        builder.addHeader("Accept-Language", L10n.getCurrentLocale.code)
        // addAuthHeader returns early when an Authorization header already exists. A
        // caller-supplied Authorization header added here therefore takes precedence over the
        // stored token.
        for ((key, value) in request.headers) {
            builder.addHeader(key, value)
        }
        // Apply interceptors
        interceptors.forEach { interceptor ->
            (interceptor as AuthInterceptor).addAuthHeader(builder)
        }
        return builder.build()
    }

    private fun buildHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(EnvironmentConfigHolder.requireConfig().connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(EnvironmentConfigHolder.requireConfig().receiveTimeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(createLoggingInterceptor())
            .build()
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val logger = HttpLoggingInterceptor { message -> logMessage(message) }
        // The bearer token is masked in log output even at BODY level.
        logger.redactHeader("Authorization")
        // BODY logs headers and full bodies. NONE logs nothing.
        logger.level =
            if (EnvironmentConfigHolder.requireConfig().shouldEnableLogging) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        return logger
    }

    private fun logMessage(message: String) {
        AppLogger.debug(message)
    }
}
