package iq.aau.babylai.android.babylaisdk.core.errors

import androidx.annotation.Keep

/**
 * Base of the errors the SDK reports to the host through its error callback.
 */
@Keep
open class BabylAIError(message: String, cause: Throwable?) : Exception(message, cause)
