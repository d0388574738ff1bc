package app.chat.ui

import androidx.compose.runtime.State
import app.error.BabylAIResult
import app.error.ResultFactory

suspend fun errorEmitter(
    errorState: State<String?>,
    onError: ((BabylAIResult<*>) -> Unit)?,
) {
    errorState.value?.let { message ->
        onError?.invoke(ResultFactory.fromThrowable(Throwable(message)))
    }
}
