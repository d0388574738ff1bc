package iq.aau.babylai.android.babylaisdk

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.chat2.ChatSessionManager
import app.chat2.HelpScreenManager
import auth.TokenStorage
import iq.aau.babylai.android.babylaisdk.config.BabylAIEnvironment
import iq.aau.babylai.android.babylaisdk.config.EnvironmentConfig
import iq.aau.babylai.android.babylaisdk.core.enums.BabylAILocale
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError
import iq.aau.babylai.android.babylaisdk.example.ExampleActivity
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts the stand-in server and initializes BabylAI.shared against it as a host would;
 * afterwards ends the session, clears the SDK's state and stops the server.
 */
class StandInSdk(private val locale: BabylAILocale = BabylAILocale.ENGLISH) : ExternalResource() {
    /**
     * This is set in before(), so it is only usable while a test runs.
     */
    lateinit var server: StandInServer
    val errors = CopyOnWriteArrayList<BabylAIError>()
    val tokenCalls = AtomicInteger()
    /**
     * Tests swap this to control what the callback returns; the default is a token valid for one
     * hour.
     */
    var token: suspend () -> String = { ExampleActivity.accessToken(expiresInSeconds = 3600) }

    override fun before() {
        // The help screen manager keeps the last screen it loaded: each test starts without one
        HelpScreenManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The server must start first, because baseUrl includes the port it binds.
        server = StandInServer().start()
        BabylAI.shared.initialize(
            ApplicationProvider.getApplicationContext(),
            EnvironmentConfig(BabylAIEnvironment.DEVELOPMENT, customBaseUrl = server.baseUrl),
            locale,
            userInfo = mapOf("name" to "Test user"),
            onErrorReceived = { errors += it }
        )
        // The count is taken before token() runs, so a call that throws is still counted.
        BabylAI.shared.setTokenCallback { tokenCalls.incrementAndGet(); token() }
        // The last test's closing request may have stored a token after that test cleared them
        TokenStorage.shared.clear()
    }

    override fun after() {
        // Idling the main looper runs the work that clearing posted before the server closes under
        // it.
        runBlocking { ChatSessionManager.shared.clearSession() }
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
    }
}

/** Shows the help centre as a host does, opens the chat of [option] and waits for its greeting */
fun ComposeContentTestRule.openChat(option: String, greeting: String, onMessageReceived: ((String) -> Unit)? = null) {
    setContent {
        BabylAI.shared.makeView(BabylAITheme.LIGHT, mapOf("name" to "Test user"), "main-help", onMessageReceived = onMessageReceived)
    }
    waitForText(option)
    onNodeWithText(option).performClick()
    waitForText(greeting, substring = true)
}

/** Types [text] into the chat's input and sends it */
fun ComposeTestRule.send(text: String) {
    onNode(hasSetTextAction()).performTextInput(text)
    onNodeWithContentDescription("Send").performClick()
}

/**
 * waitUntil throws if nothing matches within 10 s.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
}

/**
 * This has the same 10 s limit as waitForText, matched on content descriptions.
 */
fun ComposeTestRule.waitForDescription(description: String) = waitUntil(10_000) {
    onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
}

/** Runs the main looper until [condition] holds (network replies arrive on other threads). */
fun awaitUntil(condition: () -> Boolean) {
    // The condition is checked before any idling, so one that already holds returns at once.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Condition not met within 10 s" }
        // Callbacks posted to the main looper run only when it is idled; the sleep gives other
        // threads time to deliver.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
