package iq.aau.babylai.android.babylaisdk.core.services

/**
 * Process-wide chat session manager, created lazily on first access.
 */
class ChatSessionManager private constructor() {
    companion object {
        private var instance: ChatSessionManager? = null

        val shared: ChatSessionManager
            get() {
                return instance ?: synchronized(this) {
                    instance ?: ChatSessionManager().also { instance = it }
                }
            }
    }
}
