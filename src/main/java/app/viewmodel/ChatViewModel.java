package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.chat2.ChatSessionManager;
import app.chat2.SessionActiveState;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ChatViewModel extends ViewModel {
   public static final int $stable = 8;
   public final ChatSessionManager sessionManager = ChatSessionManager.Companion.getShared();
   public final MutableStateFlow loadingState;
   public final StateFlow loadingStateFlow;
   public final MutableStateFlow titleState;
   public final StateFlow titleStateFlow;
   public final MutableStateFlow messagesState;
   public final StateFlow messagesStateFlow;
   public final MutableStateFlow sessionState;
   public final StateFlow sessionStateFlow;

   public ChatViewModel() {
      MutableStateFlow flow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
      this.loadingState = flow;
      this.loadingStateFlow = FlowKt.asStateFlow(flow);
      flow = StateFlowKt.MutableStateFlow((Object)null);
      this.titleState = flow;
      this.titleStateFlow = FlowKt.asStateFlow(flow);
      flow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
      this.messagesState = flow;
      this.messagesStateFlow = FlowKt.asStateFlow(flow);
      flow = StateFlowKt.MutableStateFlow(SessionActiveState.INSTANCE);
      this.sessionState = flow;
      this.sessionStateFlow = FlowKt.asStateFlow(flow);
   }

}
