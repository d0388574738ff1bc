/*
 * Abstract base for sender-type errors that only passes its message to Exception.
 */
package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep

@Keep
abstract class SenderTypeException(message: String) : Exception(message)
