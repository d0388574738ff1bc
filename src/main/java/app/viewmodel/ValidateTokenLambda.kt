package app.viewmodel

import app.error.AuthenticationFailed
import app.font.AppLogger
import app.font.TokenValidator
import auth.TokenStorage

class ValidateTokenLambda(
    private val viewModel: HelpViewModel,
    private val sessionId: String
) {
    suspend operator fun invoke() {
        viewModel.mutableScreenState.value = ScreenState.LoadingState

        // Validate the token when a validation callback is set
        viewModel.validationCallback?.let { validationCallback ->
            try {
                val isValid = TokenValidator.validateToken(
                    tokenStorage = TokenStorage.shared,
                    validationCallback = validationCallback
                )

                if (!isValid) {
                    AppLogger.error( "Token validation failed")
                    viewModel.onTokenError?.invoke(AuthenticationFailed)
                }
            } catch (e: Exception) {
                AppLogger.error( "Token validation threw exception: ${e.message}",e )
                viewModel.onTokenError?.invoke(AuthenticationFailed)
            }
        }

        // Proceed with the help screen fetch regardless of validation
        viewModel.helpRepository.fetchHelpScreen(sessionId)
    }
}
