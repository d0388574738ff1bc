/*
 * Wraps a non-null error message in a Throwable and reports it through the optional callback.
 */
package app.chat.ui

import app.error.BabylAIResult
import app.error.ResultFactory

suspend fun errorEmitter(
    error: String?,
    onError: ((BabylAIResult<*>) -> Unit)?,
) {
    error?.let { message ->
        onError?.invoke(ResultFactory.fromThrowable(Throwable(message)))
    }
}
