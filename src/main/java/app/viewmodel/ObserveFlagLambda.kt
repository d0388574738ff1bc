/*
 * Suspends collecting thinkingFlow, so each emitted Boolean updates the view model's loadingState.
 */
package app.viewmodel

class ObserveFlagLambda (
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        viewModel.sessionManager.thinkingFlow.collect(BooleanFlowCollector(viewModel))
    }

}
