package iq.aau.babylai.android.babylaisdk

import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import app.chat2.ActiveSession
import app.chat2.ChatSessionManager
import app.chat2.SessionActiveState
import app.chat2.SessionIdleState

import app.compose.StartView

import app.error.MissingArgumentError
import app.error.NoActiveChatSession
import app.error.SdkNotInitialized

import app.font.AppLogger

import app.internal.EnvironmentConfigHolder

import auth.TokenStorage

import iq.aau.babylai.android.babylaisdk.config.EnvironmentConfig
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import iq.aau.babylai.android.babylaisdk.core.enums.BabylAILocale
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Main SDK class for BabylAI.
 *
 * Provides methods for initializing the SDK and displaying the chat interface.
 * Use the shared singleton instance to interact with the SDK.
 *
 * Example usage:
 * ```kotlin
 * // Initialize the SDK in Application.onCreate()
 * BabylAI.shared.initialize(context, EnvironmentConfig.development(), BabylAILocale.ENGLISH)
 *
 * // Display the view
 * BabylAI.shared.makeView(
 *     theme = BabylAITheme.LIGHT,
 *     userInfo = mapOf("userId" to "123"),
 *     screenId = "main-screen"
 * )
 * ```
 */
@Keep
class BabylAI private constructor(

) {
    /**
     * Instances come only from this object, because the constructor is private.
     */
    companion object {
        /** Shared singleton instance of the SDK */
        @JvmStatic
        val shared = BabylAI()
    }

    // MARK: - Properties

    private var environmentConfig: EnvironmentConfig = EnvironmentConfig.development()
        private set
    private var screenId: String = ""

    private var userInfo: Map<String, Any> = mapOf()
    private var theme: BabylAITheme = BabylAITheme.LIGHT
    private var themeConfig: ThemeConfig? = null
    var locale: BabylAILocale = BabylAILocale.ENGLISH
        private set
    private var onMessageReceived: ((String) -> Unit)? = null
    var onErrorReceived: ((BabylAIError) -> Unit)? = null
        private set
    private var tokenCallback: (suspend () -> String)? = null
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope, so later error deliveries
     * and resets still run.
     */
    private val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.SupervisorJob())


    // MARK: - Configuration

    /**
     * Initializes the BabylAI SDK with the specified configuration.
     *
     * This should be called once in your Application.onCreate() or as early as possible
     * in your app lifecycle. It configures the SDK's environment, user information,
     * and optional callbacks.
     *
     * @param context Application context (use applicationContext to avoid memory leaks)
     * @param config Environment configuration
     * @param locale Locale used for the SDK's texts
     * @param userInfo Optional user information to identify the user (defaults to empty map)
     * @param themeConfig Optional theme configuration
     * @param onErrorReceived Optional callback for handling SDK errors
     */
    fun initialize(
        context: Context,
        config: EnvironmentConfig,
        locale: BabylAILocale,
        userInfo: Map<String, Any>? = null,
        themeConfig: ThemeConfig? = null,
        onErrorReceived: ((BabylAIError) -> Unit)? = null
    ) {
        environmentConfig = config
        // A null map is stored as empty so later reads never see null.
        this.userInfo = userInfo ?: mapOf()
        this.locale = locale
        this.themeConfig = themeConfig
        this.onErrorReceived = onErrorReceived

        AppLogger.debug(
            "Initializing BabylAI SDK: " +
                    "environment=${config.environment.displayName}, " +
                    "enableLogging=${config.enableLogging}, " +
                    "locale=${locale}, " +
                    "userInfo=${userInfo}"
        )

        // Initialize TokenStorage
        TokenStorage.initialize(context)

        // Initialize L10n system
        L10n.initialize()
        // L10n must be initialized before a locale is applied.
        L10n.setLocale(locale)

        // Set config in holder
        EnvironmentConfigHolder.initialize(
            environmentConfig = config
        )
    }
    internal fun triggerBabylAIError(error: BabylAIError) {
        // Delivery is asynchronous on the main dispatcher, and the callback is read when the
        // coroutine runs, so a callback set in between receives the error.
        scope.launch {
            onErrorReceived?.invoke(error)
        }
    }

    /**
     * makeView, viewer and presentActiveChat apply this stored locale again on each composition.
     */
    fun setLocale(locale: BabylAILocale) {
        this.locale = locale
        // Also update L10n so the new locale takes effect.
        L10n.setLocale(locale)
    }

    // MARK: - Token Lifecycle

    /**
     * Registers a callback that returns a fresh access token from the server.
     *
     * Call this once before [makeView] or [viewer] is invoked.
     *
     * @param callback Suspend function that fetches and returns a new JWT.
     */
    fun setTokenCallback(callback: suspend () -> String) {
        tokenCallback = callback
    }

    /**
     * Registers a callback to receive SDK error notifications.
     *
     * @param callback Function invoked with any [BabylAIError] that occurs.
     */
    fun setOnErrorReceived(callback: ((BabylAIError) -> Unit)?) {
        // Passing null removes the callback, so later errors are dropped.
        onErrorReceived = callback
    }

    /**
     * Decodes the JWT payload and extracts the `exp` claim (Unix timestamp in seconds).
     * Returns null if the token is not a valid JWT or does not contain an `exp` claim.
     */
    private fun decodeJwtExpiry(token: String): Long? {
        // The payload is the second dot-separated segment, so a token without a dot yields null
        // rather than an error.
        val parts = token.split(".")
        if (parts.size < 2) return null
        return try {
            val decoded = base64UrlDecode(parts[1]) ?: return null
            val json = String(decoded, Charsets.UTF_8)
            // Minimal JSON parse: only extract "exp"
            val match = Regex("\"exp\"\\s*:\\s*(\\d+)").find(json) ?: return null
            // A digit run too long for a Long throws here; the catch below turns that into null,
            // the same result as a missing "exp".
            match.groupValues[1].toLong()
        } catch (_: Exception) {
            null
        }
    }

    /** Base64URL decode (JWT uses URL-safe alphabet without padding). */
    private fun base64UrlDecode(input: String): ByteArray? {
        return try {
            // JWT segments use the URL-safe alphabet without padding, so '-' and '_' are mapped
            // back and '=' is appended up to a multiple of four. For example, a 10-character
            // segment gets (4 - 10 % 4) % 4 = 2 '=' signs, and an 8-character one gets none.
            val base64 = input
                .replace('-', '+')
                .replace('_', '/')
            // Add padding if needed
            val padded = base64 + "=".repeat((4 - base64.length % 4) % 4)
            android.util.Base64.decode(padded, android.util.Base64.DEFAULT)
        } catch (_: Exception) {
            null
        }
    }

    // MARK: - Token Fetching

    /**
     * Fetches a fresh access token through the registered token callback and decodes its expiry time.
     *
     * @return Pair of (token, expiryUnixSeconds or null if the token is not a parseable JWT).
     * @throws IllegalStateException if [setTokenCallback] was not called before this.
     */
    internal suspend fun fetchFreshAccessToken(): Pair<String, Long?> {
        // Copied to a local so the null check and the call use the same callback even if
        // setTokenCallback replaces it meanwhile.
        val callback = tokenCallback
            ?: throw IllegalStateException(
                "tokenCallback not set"
            )
        // Exceptions thrown by the host's callback are not caught here and reach the caller.
        val token = callback()
        // A token whose expiry can't be read is still returned, paired with null.
        val expFromJwt = decodeJwtExpiry(token)
        return Pair(token, expFromJwt)
    }

    /**
     * Configures the window insets exclusion for customer apps.
     * For client calls this is a no-op that only writes a debug log message.
     */
    fun configureWindowInsetsExclusion() {
        val message = "ExternalWindowInsetsCoordinator configured (no-op for client call)"
        // The message is written only when logging is enabled.
        if (AppLogger.isLoggingEnabled()) {
            Log.d("BabylAI", message)
        }
    }

    @Composable
    fun makeView(
        theme: BabylAITheme,
        userInfo: Map<String, Any>,
        screenId: String,
        onMessageReceived: ((String) -> Unit)? = null,
        onErrorReceived: ((BabylAIError) -> Unit)? = null
    ) {
        // Set locale synchronously so the first composition pass already has the
        // correct locale.
        L10n.setLocale(locale)

        // The holder is set at the end of initialize, so it stays null if an earlier step there
        // threw.
        if (EnvironmentConfigHolder.getConfig() == null) {
            // This runs on every composition that reaches it, so the error callback can fire more
            // than once while the view stays in this state.
            triggerBabylAIError(SdkNotInitialized.INSTANCE)
            return
        }

        // Only an empty string is rejected; a blank id such as " " passes.
        if (screenId.isEmpty()) {
            triggerBabylAIError(MissingArgumentError("screenId"))
            return
        }

        this.screenId = screenId
        this.theme = theme
        // This replaces the userInfo given to initialize; viewer keeps whichever was stored last.
        this.userInfo = userInfo
        this.onMessageReceived = onMessageReceived
        // A null argument keeps the previously registered error callback instead of clearing it.
        onErrorReceived?.let { this.onErrorReceived = it }

        // Remembered so StartView gets the same lambda instance on every recomposition.
        val onDismiss = remember { {} }

        StartView.StartView(
            screenId = screenId,
            locale = locale,
            theme = theme,
            config = themeConfig,
            useActiveSession = false,
            onBack = onDismiss,
            userInfo = userInfo,
            onChatEvent = onMessageReceived,
            onError = onErrorReceived ?: this.onErrorReceived,
            tokenCallback = tokenCallback,
        )
    }

    /**
     * Displays the chat interface, optionally as a sheet.
     *
     * Example:
     * ```kotlin
     * var showChat by remember { mutableStateOf(false) }
     *
     * // In your UI
     * Button(onClick = { showChat = true }) {
     *     Text("Open Chat")
     * }
     *
     * if (showChat) {
     *     BabylAI.shared.viewer(
     *         theme = BabylAITheme.LIGHT,
     *         screenId = "modal-chat",
     *         onDismiss = { showChat = false }
     *     )
     * }
     * ```
     *
     * @param theme The theme style for the chat interface (defaults to LIGHT)
     * @param asSheet Whether the chat is shown as a sheet (defaults to false)
     * @param screenId Identifier for this screen/chat instance; must not be empty
     * @param onMessageReceived Optional callback for received messages
     * @param onErrorReceived Optional callback for SDK errors
     * @param onDismiss Callback invoked when the view is dismissed (defaults to empty)
     */
    @Composable
    fun viewer(
        theme: BabylAITheme = BabylAITheme.LIGHT,
        asSheet: Boolean = false,
        screenId: String,
        onMessageReceived: ((String) -> Unit)? = null,
        onErrorReceived: ((BabylAIError) -> Unit)? = null,
        onDismiss: (() -> Unit)? = remember { {} }
    ) {
        // Set locale synchronously so the first composition pass already has the
        // correct locale.
        L10n.setLocale(locale)

        if (EnvironmentConfigHolder.getConfig() == null) {
            triggerBabylAIError(SdkNotInitialized.INSTANCE)
            return
        }

        if (screenId.isEmpty()) {
            triggerBabylAIError(MissingArgumentError("screenId"))
            return
        }

        this.theme = theme
        this.screenId = screenId
        this.onMessageReceived = onMessageReceived
        onErrorReceived?.let { this.onErrorReceived = it }

        // Here asSheet is passed as useActiveSession, and userInfo comes from initialize or the
        // last makeView call.
        StartView.StartView(
            screenId = screenId,
            locale = locale,
            theme = theme,
            config = themeConfig,
            useActiveSession = asSheet,
            onBack = onDismiss ?: {},
            userInfo = userInfo,
            onChatEvent = onMessageReceived,
            onError = onErrorReceived ?: this.onErrorReceived,
            tokenCallback = tokenCallback,
        )
    }

    /**
     * Clears the current chat session.
     */
    fun reset() {
        // Returns before the session is cleared; clearing finishes later on the main dispatcher.
        scope.launch {
            ChatSessionManager.shared.clearSession()
        }
    }

    /**
     * Presents the current active chat session to the user.
     * If no active session exists, it will trigger an error.
     * Use this method to continue interacting with an existing chat
     * that was previously initiated and is still active.
     */
    @Composable
    fun presentActiveChat(
        theme: BabylAITheme,
        screenId: String,
        onMessageReceived: ((String) -> Unit)? = null,
        onErrorReceived: ((BabylAIError) -> Unit)? = null,
        onDismiss: (() -> Unit)? = remember { {} }
    ) {
        // Ensure the locale is set before checking/presenting the chat
        L10n.setLocale(locale)
        // Only the theme is stored here; screenId and callbacks are stored through viewer, and
        // only once a state renders it.
        this.theme = theme

        // Observe the current session state so the UI recomposes when it changes
        val state =
            ChatSessionManager.shared.sessionStateFlow.collectAsState() // State<SessionManagerState>

        // Track whether we've already presented content
        val isChatPresented = remember { mutableStateOf(false) }

        // Run once on first composition
        LaunchedEffect(Unit) {
            // The effect runs once, after the first composition, so during that first pass
            // isChatPresented is still false.
            if (state.value is ActiveSession) {
                isChatPresented.value = true
            }
        }

        // A SessionActiveState before any ActiveSession has been seen raises NoActiveChatSession
        // on each recomposition. Once an ActiveSession has been shown, it stays silent.
        when (state.value) {
            is SessionActiveState -> {
                // If nothing was presented, surface an error
                if (!isChatPresented.value) {
                    triggerBabylAIError(NoActiveChatSession.INSTANCE)
                }
            }

            is ActiveSession -> {
                // Mark presented and render the chat viewer
                isChatPresented.value = true
                viewer(
                    theme = theme,
                    asSheet = true,
                    screenId = screenId,
                    onMessageReceived = onMessageReceived,
                    onErrorReceived = onErrorReceived,
                    onDismiss = onDismiss
                )
            }

            is SessionIdleState -> {
                // The idle state also opens the viewer in active-session mode, and it never raises
                // an error.
                viewer(
                    theme = theme,
                    asSheet = true,
                    screenId = screenId,
                    onMessageReceived = onMessageReceived,
                    onErrorReceived = onErrorReceived,
                    onDismiss = onDismiss
                )
            }
        }
    }

}
