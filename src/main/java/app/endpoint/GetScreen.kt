package app.endpoint

/**
 * Retrieves a help screen for a specific screen ID.
 *
 * @property screenId Unique identifier that defines the screen to retrieve
 * @property path Formatted URL path string with actual screen ID
 */
data class GetScreen(val screenId: String) : ApiEndpoint {
    override fun path(): String =
        "${ApiBaseUrl.resolveBaseUrl(ApiBaseUrl.INSTANCE)}Client/ClientHelpScreen/$screenId"
}
