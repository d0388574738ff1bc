package app.error

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError

/**
 * The error an error callback gets for a failure that has no error type of its own
 * (a help screen that could not be loaded, a chat request that failed): it wraps the cause.
 */
class FailureResult(val error: Throwable) : BabylAIError(error.message ?: error.toString(), error)

/** The result the views' error callbacks take */
typealias BabylAIResult<T> = FailureResult

object ResultFactory {
    fun wrap(error: Throwable): BabylAIResult<Nothing> = FailureResult(error)

    fun fromThrowable(error: Throwable): BabylAIResult<Nothing> = wrap(error)
}
