/*
 * Shows the loading state, checks the stored token when the view model has a validation callback,
 * and reports any failure through onTokenError. The help screen is fetched afterwards whether
 * validation passed, failed or threw; only cancellation skips it.
 */
package app.viewmodel

import app.error.AuthenticationFailed
import app.font.AppLogger
import app.font.TokenValidator
import auth.TokenStorage
import kotlin.coroutines.cancellation.CancellationException

class ValidateTokenLambda(
    private val viewModel: HelpViewModel,
    private val screenId: String
) {
    suspend operator fun invoke() {
        // Set before validation so observers see the loading state while the token check is still
        // running.
        viewModel.mutableScreenState.value = ScreenStateReady.INSTANCE

        // Validate the token when a validation callback is set
        viewModel.validationCallback?.let { validationCallback ->
            try {
                val isValid = TokenValidator.validateToken(
                    tokenStorage = TokenStorage.shared,
                    generateToken = validationCallback
                )

                if (!isValid) {
                    AppLogger.error( "Token validation failed")
                    viewModel.onTokenError?.invoke(AuthenticationFailed.INSTANCE)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine still stops it rather than being
                // reported as a token error.
                throw e
            } catch (e: Exception) {
                AppLogger.error( "Token validation threw exception: ${e.message}",e )
                viewModel.onTokenError?.invoke(AuthenticationFailed.INSTANCE)
            }
        }

        // Proceed with the help screen fetch regardless of validation
        viewModel.helpRepository.fetchHelpScreen(screenId)
    }
}
