/*
 * A flow collector that copies each emitted ScreenState into the HelpViewModel's mutable screen
 * state.
 */
package app.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ScreenStateCollector implements FlowCollector {
   public final HelpViewModel viewModel;

   public ScreenStateCollector(HelpViewModel viewModel) {
      this.viewModel = viewModel;
   }

   public final Object emit(Object value, Continuation continuation) {
      // The cast to ScreenState throws for any other type.
      this.viewModel.mutableScreenState.setValue((ScreenState) value);
      return Unit.INSTANCE;
   }
}
