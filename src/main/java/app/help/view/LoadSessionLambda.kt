/*
 * Runs token validation for one screen, packaged as a suspend function value that takes a
 * coroutine scope.
 */
package app.help.view

import androidx.lifecycle.viewModelScope
import app.viewmodel.HelpViewModel
import app.viewmodel.ValidateTokenLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadSessionLambda(
    private val viewModel: HelpViewModel,
    private val screenId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Launches in viewModelScope instead of the passed scope, so invoke returns without
        // waiting for validation to finish.
        viewModel.viewModelScope.launch { ValidateTokenLambda(viewModel, screenId)() }
    }
}
