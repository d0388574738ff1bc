package app.error

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError

/**
 * A required argument was missing or empty, such as an empty screenId.
 */
class MissingArgumentError(val argument: String) : BabylAIError("Missing required argument: $argument", null) {
    override fun toString(): String = "MissingArgumentError(argument=$argument)"
}
