package iq.aau.babylai.android.babylaisdk.core.enums

import androidx.annotation.Keep

@Keep
sealed class SenderTypeException(message: String) : Exception(message)
