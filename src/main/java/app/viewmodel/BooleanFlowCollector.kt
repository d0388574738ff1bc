/*
 * Writes each Boolean received from a flow into the view model's loadingState.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector (
    private val viewModel: ChatViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.loadingState.value = value
    }

}
