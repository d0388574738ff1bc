package sdk.chat

import iq.aau.babylai.android.babylaisdk.BabylAI
import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError
import kotlinx.coroutines.CoroutineScope

/**
 * Closure responsible for notifying the host app of an error
 * through the SDK's error callback, if one is set.
 */
class ErrorNotifierLambda(
    private val sdk: BabylAI,
    private val error: BabylAIError,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sdk.onErrorReceived?.invoke(error)
    }
}
