/*
 * Passes text unchanged to the manager's sendMessage and does nothing else.
 */
package app.chat2

private suspend fun ChatSessionManager.sendText(text: String) {
    sendMessage(text)
}
