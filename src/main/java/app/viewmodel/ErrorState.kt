/*
 * Screen state carrying an error message; toString prints it as Error(message=...).
 */
package app.viewmodel

data class ErrorState(val message: String) : ScreenState() {
    override fun toString(): String = "Error(message=$message)"
}
