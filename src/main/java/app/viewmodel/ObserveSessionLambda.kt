/*
 * Suspends collecting the session manager's sessionStateFlow, passing each value to a
 * SessionStateCollector.
 */
package app.viewmodel

class ObserveSessionLambda (
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        viewModel.sessionManager.sessionStateFlow.collect(SessionStateCollector(viewModel))
    }

}
