/*
 * Holds the chat screen's state as four MutableStateFlow fields. Each is paired with a read-only
 * StateFlow view made by asStateFlow. Outside code writes values in through the public mutable
 * fields, as the collectors in this package do. It reads them back through the read-only views.
 * The session manager comes from the shared companion instance, not from a new object.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.chat2.ChatSessionManager;
import app.chat2.SessionActiveState;

import iq.aau.babylai.android.babylaisdk.core.models.message.Message;
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ChatViewModel extends ViewModel {
   public static final int $stable = 8;
   /**
    * The manager is read from the shared companion accessor when the view model is constructed, so
    * view models built after the first share that instance.
    */
   public final ChatSessionManager sessionManager = ChatSessionManager.Companion.getShared();
   public final MutableStateFlow<Boolean> loadingState;
   public final StateFlow<Boolean> loadingStateFlow;
   public final MutableStateFlow<String> errorState;
   public final StateFlow<String> errorStateFlow;
   public final MutableStateFlow<List<Message>> messagesState;
   public final StateFlow<List<Message>> messagesStateFlow;
   public final MutableStateFlow<SessionManagerState> sessionState;
   public final StateFlow<SessionManagerState> sessionStateFlow;

   public ChatViewModel() {
      // The initial values are: loading false, no error (null), an empty message list, and the
      // active session state.
      MutableStateFlow flow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
      this.loadingState = flow;
      // asStateFlow gives a read-only view of the same flow, so values written to loadingState
      // appear here.
      this.loadingStateFlow = FlowKt.asStateFlow(flow);
      flow = StateFlowKt.MutableStateFlow(null);
      this.errorState = flow;
      this.errorStateFlow = FlowKt.asStateFlow(flow);
      flow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
      this.messagesState = flow;
      this.messagesStateFlow = FlowKt.asStateFlow(flow);
      flow = StateFlowKt.MutableStateFlow(SessionActiveState.INSTANCE);
      this.sessionState = flow;
      this.sessionStateFlow = FlowKt.asStateFlow(flow);
   }

   // Ends the chat (closing message and feedback prompt) and closes the session on the server
   public final void endSession(String sessionId) {
      // A new StartSessionLambda bound to this view model and the id is built and invoked at once.
      // The call returns after invoke.
      new StartSessionLambda(this, sessionId).invoke();
   }

}
