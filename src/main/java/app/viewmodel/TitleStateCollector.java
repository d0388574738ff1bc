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
      String title = (String) value;
      this.viewModel.titleState.setValue(title);
      return Unit.INSTANCE;
   }
}
