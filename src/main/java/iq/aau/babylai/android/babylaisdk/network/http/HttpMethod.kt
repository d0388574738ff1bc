/*
 * Lists four HTTP request methods, each holding its uppercase name as a string.
 */
package iq.aau.babylai.android.babylaisdk.network.http

import androidx.annotation.Keep

@Keep
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE")
}
