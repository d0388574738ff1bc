package app.chat2

/**
 * Emitted when an error occurs.
 */
data class ErrorEvent(val message: String) : BabylEvent() {
    override fun toString(): String = "Error(message=$message)"
}
