/*
 * Resets the chat session when its Compose effect is disposed, but only if the view model's
 * session state is idle at that moment.
 */
package app.chat.ui;

import androidx.compose.runtime.DisposableEffectResult;

import app.chat2.ChatSessionManager;
import app.chat2.SessionActiveState;
import app.chat2.SessionIdleState;

import app.viewmodel.ChatViewModel;

import kotlin.collections.CollectionsKt;

public final class SessionDisposable implements DisposableEffectResult {
   public final ChatViewModel viewModel;

   public SessionDisposable(ChatViewModel viewModel) {
      this.viewModel = viewModel;
   }

   public void dispose() {
      // Any other state leaves the messages, session state, thinking flag and loading flag as they
      // are.
      if (this.viewModel.sessionStateFlow.getValue() instanceof SessionIdleState) {
         ChatSessionManager sessionManager = this.viewModel.sessionManager;
         // Clears the messages, marks the session active, stops thinking and then clears the
         // loading flag, leaving the manager ready for a new session.
         sessionManager.messages.setValue(CollectionsKt.emptyList());
         sessionManager.sessionState.setValue(SessionActiveState.INSTANCE);
         sessionManager.setThinking(false);
         this.viewModel.loadingState.setValue(Boolean.FALSE);
      }

   }
}
