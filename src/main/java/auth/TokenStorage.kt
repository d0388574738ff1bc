package auth

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.json.JSONArray
import org.json.JSONObject

/**
 * Secure storage for authentication tokens and chat data using EncryptedSharedPreferences
 * 
 * Stores:
 * - JSON-encoded tokens array (with version field)
 * - Flow ID
 * - Flow theme ID
 * - Client server URL
 * 
 * Data is encrypted at rest using AndroidX Security (EncryptedSharedPreferences),
 * unless creating the encrypted preferences fails and plain SharedPreferences are used instead
 */
class TokenStorage private constructor(val prefs: SharedPreferences) {
    companion object {
        @Volatile
        private var instance: TokenStorage? = null
        
        /**
         * Initialize TokenStorage with application context
         * Must be called before accessing shared instance
         */
        fun initialize(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        val sharedPreferences = createSharedPreferences(context.applicationContext)
                        instance = TokenStorage(sharedPreferences)
                    }
                }
            }
        }
        
        /**
         * Get shared instance (must call initialize first)
         */
        val shared: TokenStorage
            get() = instance ?: throw IllegalStateException(
                "KeychainManager not initialized. Call initialize(context) first."
            )
        
        /**
         * Create encrypted SharedPreferences instance
         */
        private fun createSharedPreferences(context: Context): SharedPreferences {
            return try {
                val masterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                
                EncryptedSharedPreferences.create(
                    context,
                    "babylai_secure_prefs",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (e: Exception) {
                // Fallback to regular SharedPreferences if encryption fails
                context.getSharedPreferences("babylai_secure_prefs", Context.MODE_PRIVATE)
            }
        }
    }
    
    // MARK: - Tokens (JSON-encoded with version field)
    
    /**
     * Save tokens as JSON-encoded string with version
     * Format: {"version": ..., "tokens": ["token1", "token2", ...]}
     */
    fun saveTokens(tokens: List<String>) {
        val json = JSONObject().apply {
            put("version", Constants.Keychain.TOKEN_VERSION)
            put("tokens", JSONArray(tokens))
        }
        prefs.edit()
            .putString(Constants.Keychain.TOKENS_KEY, json.toString())
            .apply()
    }
    
    /**
     * Get tokens from storage
     * Returns empty list if no tokens are found
     */
    fun getTokens(): List<String> {
        val jsonString = prefs.getString(Constants.Keychain.TOKENS_KEY, null) ?: return emptyList()
        
        return try {
            val json = JSONObject(jsonString)
            val tokensArray = json.getJSONArray("tokens")
            val tokens = mutableListOf<String>()
            for (i in 0 until tokensArray.length()) {
                tokens.add(tokensArray.getString(i))
            }
            tokens
        } catch (e: Exception) {
            // JSON parsing failed
            android.util.Log.e("TokenStorage", "Failed to parse tokens JSON", e)
            emptyList()
        }
    }
    
    // MARK: - Flow ID
    
    /**
     * Save flow ID to storage
     */
    fun saveFlowId(flowId: String?) {
        if (flowId != null) {
            prefs.edit().putString(Constants.Keychain.FLOW_ID_KEY, flowId).apply()
        } else {
            deleteFlowId()
        }
    }
    
    /**
     * Get flow ID from storage
     */
    fun getFlowId(): String? {
        return prefs.getString(Constants.Keychain.FLOW_ID_KEY, null)
    }
    
    // MARK: - Flow Theme ID
    
    /**
     * Save flow theme ID to storage
     */
    fun saveFlowThemeId(flowThemeId: String?) {
        if (flowThemeId != null) {
            prefs.edit().putString(Constants.Keychain.FLOW_THEME_ID_KEY, flowThemeId).apply()
        } else {
            deleteFlowThemeId()
        }
    }
    
    /**
     * Get flow theme ID from storage
     */
    fun getFlowThemeId(): String? {
        return prefs.getString(Constants.Keychain.FLOW_THEME_ID_KEY, null)
    }
    
    // MARK: - Client Server URL
    
    /**
     * Save client server URL to storage
     */
    fun saveClientServerUrl(url: String?) {
        if (url != null) {
            prefs.edit().putString(Constants.Keychain.CLIENT_SERVER_URL_KEY, url).apply()
        } else {
            deleteClientServerUrl()
        }
    }
    
    /**
     * Get client server URL from storage
     */
    fun getClientServerUrl(): String? {
        return prefs.getString(Constants.Keychain.CLIENT_SERVER_URL_KEY, null)
    }
    
    // MARK: - Access token (the host's JWT and its expiry, read by AuthInterceptor)

    /**
     * Save the access token
     */
    fun saveAccessToken(token: String) {
        prefs.edit().putString(ACCESS_TOKEN_KEY, token).apply()
    }

    /**
     * Save the access token's expiry (Unix seconds)
     */
    fun saveExpireTime(expireTime: Long) {
        prefs.edit().putLong(EXPIRE_TIME_KEY, expireTime).apply()
    }

    // MARK: - Delete methods
    
    fun deleteTokens() {
        prefs.edit().remove(Constants.Keychain.TOKENS_KEY).apply()
    }
    
    fun deleteFlowId() {
        prefs.edit().remove(Constants.Keychain.FLOW_ID_KEY).apply()
    }
    
    fun deleteFlowThemeId() {
        prefs.edit().remove(Constants.Keychain.FLOW_THEME_ID_KEY).apply()
    }
    
    fun deleteClientServerUrl() {
        prefs.edit().remove(Constants.Keychain.CLIENT_SERVER_URL_KEY).apply()
    }
    
    /**
     * Delete all stored data
     */
    fun deleteAll() {
        prefs.edit()
            .remove(Constants.Keychain.TOKENS_KEY)
            .remove(Constants.Keychain.FLOW_ID_KEY)
            .remove(Constants.Keychain.FLOW_THEME_ID_KEY)
            .remove(Constants.Keychain.CLIENT_SERVER_URL_KEY)
            .apply()
    }

    /**
     * Delete all stored data, the access token and its expiry included
     */
    fun clear() {
        deleteAll()
        prefs.edit().remove(ACCESS_TOKEN_KEY).remove(EXPIRE_TIME_KEY).apply()
    }
}

private const val ACCESS_TOKEN_KEY = "access_token"
private const val EXPIRE_TIME_KEY = "expire_time"
