/*
 * Resolves SDK UI strings by resource name in a locale chosen by the SDK, which can differ from
 * the device locale. The current locale is kept in one shared field. initialize sets it from the
 * system language, setLocale overrides it, and tr reads it on each lookup. tr loads strings from
 * the app's package resources. The Compose accessors below pass a fixed key and the composition's
 * Context to tr, and some fill in a name.
 */
package iq.aau.babylai.android.babylaisdk.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import iq.aau.babylai.android.babylaisdk.core.enums.BabylAILocale
import java.util.Locale

internal object L10n {
    
    /**
     * Shared by every lookup and English until initialize or setLocale runs, so the last of those
     * calls decides the language.
     */
    private var currentLocale: BabylAILocale = BabylAILocale.ENGLISH
    
    fun initialize() {
        // Only Arabic is picked from the system language; any other code, such as "fr", falls
        // through to English.
        val systemLanguage = Locale.getDefault().language
        currentLocale = when (systemLanguage) {
            "ar" -> BabylAILocale.ARABIC
            "en" -> BabylAILocale.ENGLISH
            else -> BabylAILocale.ENGLISH
        }
    }
    
    fun setLocale(locale: BabylAILocale) {
        currentLocale = locale
    }

    /**
     * Read-only view, so callers outside this object change the locale only through setLocale.
     */
    val getCurrentLocale: BabylAILocale
        get() = currentLocale
    
    /**
     * Get localized string for the current locale, or the key itself if no resource is found
     */
    fun tr(key: String, context: android.content.Context): String {
        return try {
            // The locale is read again on every call, so a setLocale takes effect on the next
            // lookup.
            val localeCode = currentLocale.code
            // Create a configuration context with the desired locale
            val configuration = android.content.res.Configuration(context.resources.configuration)
            // A copy of the configuration is changed, so the passed Context keeps its own locale.
            configuration.setLocale(java.util.Locale(localeCode))
            val localizedContext = context.createConfigurationContext(configuration)
            
            // Try to get the string resource with the app's package name
            val resourceId = localizedContext.resources.getIdentifier(
                key, "string", context.packageName
            )
            
            // getIdentifier returns 0 when no string resource with this name exists in the
            // package.
            if (resourceId != 0) {
                localizedContext.getString(resourceId)
            } else {
                // Try fallback to default locale
                val fallbackResourceId = context.resources.getIdentifier(
                    key, "string", context.packageName
                )
                // The id is found through the unlocalized resources, but the text is still read
                // through localizedContext, so a locale-specific value wins if one exists.
                if (fallbackResourceId != 0) {
                    localizedContext.getString(fallbackResourceId)
                } else {
                    // Return the key if resource not found
                    key
                }
            }
        } catch (e: Exception) {
            // Return the key if anything fails
            android.util.Log.w("BabylAI_L10n", "Failed to load string resource: $key", e)
            // Any failure logs a warning and returns the key, so callers always get a non-null
            // string.
            key
        }
    }

    // Convenience accessors using Compose LocalContext
    @Composable
    fun title(): String = tr("title", LocalContext.current)
    /**
     * Each accessor reads LocalContext.current and the current locale at composition time, so text
     * changes only when the caller recomposes.
     */
    @Composable
    fun messageInputHint(): String = tr("message_input_hint", LocalContext.current)
    @Composable
    fun endChat(): String = tr("end_chat", LocalContext.current)
    @Composable
    fun endChatDesc(): String = tr("end_chat_desc", LocalContext.current)
    @Composable
    fun chatButton(): String = tr("chat_button", LocalContext.current)
    @Composable
    fun aiLoading(): String = tr("ai_loading", LocalContext.current)
    @Composable
    fun assistantLoading(name: String): String = tr("assistant_loading", LocalContext.current).format(name)
    @Composable
    fun agentJoinedSession(name: String): String {
        val context = LocalContext.current
        // A blank name selects a generic message without a placeholder; otherwise the name is
        // trimmed first, for example "  agent " becomes "agent".
        return if (name.isBlank()) {
            tr("agent_joined_session_generic", context)
        } else {
            tr("agent_joined_session", context).format(name.trim())
        }
    }
    @Composable
    fun activeChat(): String = tr("active_chat", LocalContext.current)
    @Composable
    fun activeChatDesc(): String = tr("active_chat_desc", LocalContext.current)
    @Composable
    fun close(): String = tr("close", LocalContext.current)
    @Composable
    fun confirm(): String = tr("confirm", LocalContext.current)
    @Composable
    fun cancel(): String = tr("cancel", LocalContext.current)
    @Composable
    fun errorMessage(): String = tr("error_message", LocalContext.current)
    @Composable
    fun errorTitle(): String = tr("error_title", LocalContext.current)
    @Composable
    fun tryAgain(): String = tr("try_again", LocalContext.current)
    @Composable
    fun feedbackTitle(): String = tr("feedback_title", LocalContext.current)
    @Composable
    fun feedbackBody(): String = tr("feedback_body", LocalContext.current)
    @Composable
    fun feedbackMessagePositive(): String = tr("feedback_message_positive", LocalContext.current)
    @Composable
    fun feedbackMessageNegative(): String = tr("feedback_message_negative", LocalContext.current)
    @Composable
    fun writeNote(): String = tr("write_note", LocalContext.current)
    @Composable
    fun camera(): String = tr("camera", LocalContext.current)
    @Composable
    fun gallery(): String = tr("gallery", LocalContext.current)
    @Composable
    fun send(): String = tr("send", LocalContext.current)
    @Composable
    fun submit(): String = tr("submit", LocalContext.current)
    @Composable
    fun visibleOptionToContinueDesc(): String = tr("visible_option_to_continue_desc", LocalContext.current)
    @Composable
    fun feedbackNotePlaceholder(): String = tr("feedback_note_placeholder", LocalContext.current)
}
