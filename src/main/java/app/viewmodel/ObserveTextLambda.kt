/*
 * Suspends collecting messagesFlow, passing each emitted value to ListStateCollector.
 */
package app.viewmodel

class ObserveTextLambda (
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        viewModel.sessionManager.messagesFlow.collect(ListStateCollector(viewModel))
    }

}
