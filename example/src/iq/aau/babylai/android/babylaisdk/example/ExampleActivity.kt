package iq.aau.babylai.android.babylaisdk.example

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import iq.aau.babylai.android.babylaisdk.BabylAI
import iq.aau.babylai.android.babylaisdk.config.BabylAIEnvironment
import iq.aau.babylai.android.babylaisdk.config.EnvironmentConfig
import iq.aau.babylai.android.babylaisdk.core.enums.BabylAILocale

/**
 * The example host app: it initializes the SDK against the BabylAI server at [EXTRA_BASE_URL],
 * hands it the user's access token, and shows the help centre of [EXTRA_SCREEN_ID].
 */
class ExampleActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseUrl = requireNotNull(intent.getStringExtra(EXTRA_BASE_URL)) { "$EXTRA_BASE_URL is required" }
        val screenId = intent.getStringExtra(EXTRA_SCREEN_ID) ?: "main-help"

        BabylAI.shared.initialize(
            context = applicationContext,
            config = EnvironmentConfig(BabylAIEnvironment.DEVELOPMENT, customBaseUrl = baseUrl),
            locale = BabylAILocale.ENGLISH,
            userInfo = mapOf("name" to "Example user")
        )
        // A real host asks its own backend for the user's token; this one signs nothing.
        BabylAI.shared.setTokenCallback { accessToken(expiresInSeconds = 3600) }

        setContent {
            BabylAI.shared.viewer(screenId = screenId, onDismiss = { finish() })
        }
    }

    companion object {
        const val EXTRA_BASE_URL = "baseUrl"
        const val EXTRA_SCREEN_ID = "screenId"

        fun intent(context: Context, baseUrl: String, screenId: String = "main-help"): Intent =
            Intent(context, ExampleActivity::class.java)
                .putExtra(EXTRA_BASE_URL, baseUrl)
                .putExtra(EXTRA_SCREEN_ID, screenId)

        /** An unsigned JWT for the example user that expires [expiresInSeconds] from now */
        fun accessToken(expiresInSeconds: Long): String {
            val exp = System.currentTimeMillis() / 1000 + expiresInSeconds
            fun part(json: String) =
                Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            return part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"sub":"example-user","exp":$exp}""") + ".unsigned"
        }
    }
}
