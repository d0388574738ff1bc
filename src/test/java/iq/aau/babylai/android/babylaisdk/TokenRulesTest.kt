/*
 * Checks how the SDK reads a token's expiry and when it refreshes a stored token, using tokens
 * returned by StandInSdk's token callback. jwt builds an unsigned token from base64url parts.
 * expiryOf swaps that token in as the callback's result and returns the expiry that
 * fetchFreshAccessToken reports.
 */
package iq.aau.babylai.android.babylaisdk

import android.util.Base64
import app.error2.AuthInterceptor
import auth.TokenStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRulesTest {
    @get:Rule val sdk = StandInSdk()

    private fun jwt(payload: String) = listOf("""{"alg":"none"}""", payload).joinToString(".") {
        Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    } + ".sig"

    private fun expiryOf(token: String): Long? {
        sdk.token = { token }
        return runBlocking { BabylAI.shared.fetchFreshAccessToken() }.second
    }

    @Test
    fun expiryIsReadFromTheJwtExpClaimOnly() {
        assertEquals(1893456000L, expiryOf(jwt("""{"sub":"u","exp":1893456000}""")))
        assertNull(expiryOf(jwt("""{"sub":"u"}""")))
        assertNull(expiryOf("not-a-jwt"))
        assertNull(expiryOf("a.%%%.b"))
    }

    @Test
    fun storedTokenIsFetchedAgainWithinThirtySecondsOfItsExpiry() {
        val storage = TokenStorage.shared
        storage.saveAccessToken("stored")
        storage.saveExpireTime(1_000)
        val fresh = jwt("""{"exp":5000}""")
        sdk.token = { fresh }

        // The expiry is 1000 and the clock reads 969, which leaves 31 seconds, outside the
        // 30-second window, so the token is not fetched. At 970 only 30 seconds are left, so the
        // callback runs once and stores the new token together with its exp of 5000.
        runBlocking { AuthInterceptor(storage, clock = { 969 }).refreshAccessToken() }
        assertEquals(0, sdk.tokenCalls.get())
        assertEquals("stored", storage.prefs.getString("access_token", null))

        runBlocking { AuthInterceptor(storage, clock = { 970 }).refreshAccessToken() }
        assertEquals(1, sdk.tokenCalls.get())
        assertEquals(fresh, storage.prefs.getString("access_token", null))
        assertEquals(5000L, storage.prefs.getLong("expire_time", -1))
    }
}
