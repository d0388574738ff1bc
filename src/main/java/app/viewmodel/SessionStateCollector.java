/*
 * A flow collector that mirrors each emitted SessionManagerState into the view model's session
 * state flow. Collectors of sessionStateFlow then see the new value.
 */
package app.viewmodel;

import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SessionStateCollector implements FlowCollector {
   public final ChatViewModel viewModel;

   public SessionStateCollector(ChatViewModel viewModel) {
      this.viewModel = viewModel;
   }

   public final Object emit(Object value, Continuation continuation) {
      // A value of any other type throws a ClassCastException at this cast.
      this.viewModel.sessionState.setValue((SessionManagerState) value);
      return Unit.INSTANCE;
   }
}
