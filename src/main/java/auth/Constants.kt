/*
 * Storage keys and the format version TokenStorage uses for tokens, flow ids and server URL.
 */
package auth

/**
 * Storage keys and values of TokenStorage.
 */
internal object Constants {
    object Keychain {
        const val TOKEN_VERSION = 1
        const val TOKENS_KEY = "tokens"
        const val FLOW_ID_KEY = "flow_id"
        const val FLOW_THEME_ID_KEY = "flow_theme_id"
        const val CLIENT_SERVER_URL_KEY = "client_server_url"
    }
}
