package app.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ScreenStateCollector implements FlowCollector {
   public final HelpViewModel chatState;

   public ScreenStateCollector(HelpViewModel chatState) {
      this.chatState = chatState;
   }

   public final Object emit(Object value, Continuation continuation) {
      ScreenState state = (ScreenState) value;
      this.chatState.mutableScreenState.setValue(state);
      return Unit.INSTANCE;
   }
}
