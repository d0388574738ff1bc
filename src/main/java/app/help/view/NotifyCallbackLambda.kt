/*
 * Suspend action that ignores its scope and passes the DataNotFound singleton to the optional
 * callback; a null callback does nothing.
 */
package app.help.view

import app.error.DataNotFound
import kotlinx.coroutines.CoroutineScope

class NotifyCallbackLambda(
    private val callback: ((DataNotFound) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke(DataNotFound.INSTANCE)
    }
}
