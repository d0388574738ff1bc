/*
 * Tests what the host sees of the SDK. It covers errors for uninitialized use, bad arguments, auth
 * failures and missing data, and how the host's token callback feeds the Authorization header. It
 * also covers which error callback wins, the logging of insets configuration, and the colour
 * schemes the theme produces. `token` builds unsigned JWTs with a chosen expiry so the refresh
 * rule can be seen from the requests the server recorded. `showHelpCentre` optionally passes an
 * error callback straight to the composable.
 */
package iq.aau.babylai.android.babylaisdk

import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.chat2.ChatSessionManager
import app.error.AuthenticationFailed
import app.error.DataNotFound
import app.error.MissingArgumentError
import app.error.SdkNotInitialized
import app.internal.EnvironmentConfigHolder
import app.theme.BabylAIColorScheme
import app.theme.LocalBabylAIColors
import app.ui.ThemedView
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HostApiTest {
    @get:Rule val sdk = StandInSdk()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    private fun showHelpCentre(screenId: String = "main-help", onErrorReceived: ((BabylAIError) -> Unit)? = null) =
        compose.setContent { BabylAI.shared.makeView(BabylAITheme.LIGHT, emptyMap(), screenId, onErrorReceived = onErrorReceived) }

    /** A JWT numbered [n] that expires [expiresIn] seconds from now */
    private fun token(n: Int, expiresIn: Long) = listOf("""{"alg":"none"}""", """{"n":$n,"exp":${System.currentTimeMillis() / 1000 + expiresIn}}""")
        .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) } + ".sig"

    @Test
    fun makeViewBeforeInitializeReportsSdkNotInitialized() {
        // Clears the environment setup so the SDK behaves as not initialized. The error must then
        // reach the callback set through `setOnErrorReceived`.
        EnvironmentConfigHolder.reset()
        val errors = CopyOnWriteArrayList<BabylAIError>()
        BabylAI.shared.setOnErrorReceived { errors += it }

        showHelpCentre()

        awaitUntil { errors.isNotEmpty() }
        assertTrue(errors.single() is SdkNotInitialized)
    }

    @Test
    fun anEmptyScreenIdReportsMissingArgumentThroughTheInitializeCallback() {
        showHelpCentre(screenId = "")

        awaitUntil { sdk.errors.isNotEmpty() }
        assertEquals("screenId", (sdk.errors.single() as MissingArgumentError).argument)
    }

    @Test
    fun theHelpScreenIsLoadedWithTheHostsTokenAsBearer() {
        var issued = ""
        sdk.token = { token(1, expiresIn = 3600).also { issued = it } }

        showHelpCentre()

        compose.waitForText("How can we help?")
        // Only one request goes out, the screen load, and it carries the exact token the callback
        // returned.
        assertEquals("Bearer $issued", sdk.server.requests.single().authorization)
    }

    @Test
    fun aTokenWithinThirtySecondsOfItsExpiryIsFetchedAgainBeforeEachRequest() {
        val issued = CopyOnWriteArrayList<String>()
        // Each call issues a new token numbered by how many came before. A 20 s expiry always
        // falls inside the 30 s margin, so every request must fetch again.
        sdk.token = { token(issued.size + 1, expiresIn = 20).also { issued += it } }

        compose.openChat("Orders and delivery", "Hi, I'm Noor")
        compose.send("Hello")
        compose.waitForText("You wrote: Hello", substring = true)

        val posts = sdk.server.requests.filter { it.method == "POST" }
        // Three tokens: one for the GET that loads the help screen, then one for each of the two
        // POSTs.
        assertEquals(3, issued.size)
        // The POSTs carry tokens 2 and 3 in order, so no request reused an earlier token.
        assertEquals(issued.drop(1).map { "Bearer $it" }, posts.map { it.authorization })
    }

    @Test
    fun aFailingTokenCallbackReportsAuthenticationFailedAndTheErrorViewShows() {
        sdk.token = { throw IOException("host backend down") }

        showHelpCentre()

        compose.waitForText("Try again")
        assertTrue(sdk.errors.first() is AuthenticationFailed)
        // The request still goes out, with an empty bearer value; `trim` drops the space after
        // "Bearer".
        assertEquals("Bearer", sdk.server.requests.single().authorization?.trim())
    }

    @Test
    fun leavingWhileTheHostFetchesTheTokenReportsNoAuthenticationFailure() {
        // Suspends until cancelled, so the fetch is still pending when the screen goes away.
        sdk.token = { awaitCancellation() }
        showHelpCentre()
        awaitUntil { sdk.tokenCalls.get() == 1 }

        // Clearing the store cancels the pending token fetch, and that cancellation must not be
        // reported as an authentication failure.
        compose.activity.viewModelStore.clear() // the help centre's view model goes with its screen

        compose.waitForIdle()
        assertTrue(sdk.errors.isEmpty())
    }

    @Test
    fun theComposablesErrorCallbackTakesOverFromTheOneGivenBefore() {
        // An empty token counts as an authentication failure.
        sdk.token = { "" }
        val fromView = CopyOnWriteArrayList<BabylAIError>()

        showHelpCentre(onErrorReceived = { fromView += it })

        awaitUntil { fromView.isNotEmpty() }
        assertTrue(fromView.first() is AuthenticationFailed)
        // The callback given to the composable replaces the one from initialization, so
        // `sdk.errors` gets nothing.
        assertTrue(sdk.errors.isEmpty())
    }

    @Test
    fun anActiveSessionWhoseOptionIsGoneReportsDataNotFound() {
        // Starts a session for an option the main-help screen does not offer.
        runBlocking { ChatSessionManager.shared.requestSession(CreateSessionRequest("main-help", "opt-removed", null)) }

        compose.setContent { BabylAI.shared.viewer(asSheet = true, screenId = "main-help") }

        awaitUntil { sdk.errors.isNotEmpty() }
        assertTrue(sdk.errors.single() is DataNotFound)
    }

    @Test
    fun configureWindowInsetsExclusionLogsWhenLoggingIsOn() {
        BabylAI.shared.configureWindowInsetsExclusion()

        // Robolectric's `ShadowLog` captures `Log` output, here read under the "BabylAI" tag.
        assertTrue(ShadowLog.getLogsForTag("BabylAI").any { it.msg.contains("ExternalWindowInsetsCoordinator configured") })
    }

    @Test
    fun aDarkThemeAndACustomHexPrimaryReachTheColoursTheViewsUse() {
        lateinit var dark: BabylAIColorScheme
        lateinit var light: BabylAIColorScheme
        compose.setContent {
            // Each lambda stores the colour scheme provided inside its `ThemedView` for the checks
            // below.
            ThemedView(theme = BabylAITheme.DARK, themeConfig = ThemeConfig(primaryColorHex = "#FF5733")) { dark = LocalBabylAIColors.current }
            ThemedView(theme = BabylAITheme.LIGHT) { light = LocalBabylAIColors.current }
        }
        compose.waitForIdle()

        // The scheme values are rebuilt into `Color` to compare. The hex "#FF5733" comes out as
        // 0xFFFF5733, gaining full alpha.
        assertEquals(Color(0xFFFF5733), Color(dark.mainColor.toULong()))
        assertEquals(Color(0xFF121316), Color(dark.surface.toULong()))
        assertEquals(Color(0xFFFFFFFF), Color(light.surface.toULong()))
        // Without a custom primary, the light theme uses its default main colour.
        assertEquals(Color(0xFF1E5EFF), Color(light.mainColor.toULong()))
    }
}
