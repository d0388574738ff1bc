/*
 * A flow collector that stores each emitted list as the view model's current messages. It returns
 * without suspending.
 */
package app.viewmodel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListStateCollector implements FlowCollector {
   public final ChatViewModel viewModel;

   public ListStateCollector(ChatViewModel viewModel) {
      this.viewModel = viewModel;
   }

   public final Object emit(Object value, Continuation continuation) {
      // The cast throws if the emitted value is not a List.
      this.viewModel.messagesState.setValue((List) value);
      return Unit.INSTANCE;
   }
}
