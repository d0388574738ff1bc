/*
 * Suspends collecting the session manager's errorFlow, handing each value to TitleStateCollector.
 */
package app.viewmodel

class ObserveErrorLambda (
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        viewModel.sessionManager.errorFlow.collect(TitleStateCollector(viewModel))
    }

}
