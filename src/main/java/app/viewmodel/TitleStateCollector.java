/*
 * A flow collector that writes each emitted String into the view model's errorState flow.
 */
package app.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TitleStateCollector implements FlowCollector {
   public final ChatViewModel viewModel;

   public TitleStateCollector(ChatViewModel viewModel) {
      this.viewModel = viewModel;
   }

   public final Object emit(Object value, Continuation continuation) {
      // Writing null clears the error, matching errorState's initial null.
      this.viewModel.errorState.setValue((String) value);
      return Unit.INSTANCE;
   }
}
