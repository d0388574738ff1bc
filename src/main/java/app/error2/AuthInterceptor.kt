package app.error2

import auth.TokenStorage
import iq.aau.babylai.android.babylaisdk.BabylAI
import okhttp3.Request

internal class AuthInterceptor(
    private val keychain: TokenStorage = TokenStorage.shared,
    private val clock: () -> Long = {
        currentUnixSeconds()
    },
) : NetworkMarker {
    private val authHeaderName: String = "Authorization"

    companion object {
        private fun currentUnixSeconds(): Long = System.currentTimeMillis() / 1000
    }

    /**
     * Adds an Authorization: Bearer header if the request doesn't already have one.
     *
     * @param builder OkHttp Request.Builder to mutate
     */
    suspend fun addAuthHeader(builder: Request.Builder) {
        val existing =
            try {
                builder.build().header(authHeaderName)
            } catch (e: Exception) {
                null
            }
        if (!existing.isNullOrEmpty()) return

        refreshAccessToken()

        val token = keychain.prefs.getString("access_token", null)

        if (!token.isNullOrEmpty()) {
            builder.addHeader(authHeaderName, "Bearer $token")
        }
    }

    /**
     * Fetches and stores a fresh access token through BabylAI when the stored one
     * is missing or about to expire. Failures are ignored.
     */
    suspend fun refreshAccessToken() {
        val now = clock()

        val token = keychain.prefs.getString("access_token", null)

        val expire: Long = keychain.prefs.getLong("expire_time", -1).takeIf { it > 0 } ?: 0

        // Check if we have a valid token that's not about to expire (with 30 second leeway)
        if (!token.isNullOrEmpty() && now + 30 < expire) {
            return
        }

        val fetched =
            try {
                BabylAI.shared.fetchFreshAccessToken()
            } catch (e: Exception) {
                return
            }

        try {
            val (accessToken, expireTime) = fetched
            keychain.saveAccessToken(accessToken)
            if (expireTime != null) {
                keychain.saveExpireTime(expireTime)
            }
        } catch (e: Exception) {
            // Failures while storing the token are ignored
        }
    }
}
