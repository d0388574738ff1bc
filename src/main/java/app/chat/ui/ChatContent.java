package app.chat.ui;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.ui.ThemedViewKt;

import app.viewmodel.ChatViewModel;

import iq.aau.babylai.android.babylaisdk.BabylAITheme;
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig;
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ChatContent implements Function2 {
   public final BabylAITheme theme;
   public final ThemeConfig themeConfig;
   public final State state;
   public final CoroutineScope scope;
   public final ChatViewModel viewModel;
   public final Function0 onBack;
   public final MutableState errorState;
   public final SnapshotStateList messages;
   public final Context context;
   public final Map labels;
   public final SoftwareKeyboardController keyboardController;
   public final boolean isLoading;
   public final ManagedActivityResultLauncher fileLauncher;
   public final ManagedActivityResultLauncher imageLauncher;
   public final MutableState input;
   public final State readyToSend;
   public final MutableState selectedSquareImages;
   public final MutableState files;
   public final LazyListState listState;
   public final State shouldAutoScroll;
   public final ChatContext chatContext;

   public ChatContent(BabylAITheme theme, ThemeConfig themeConfig, State state, CoroutineScope scope, ChatViewModel viewModel, Function0 onBack, MutableState errorState, SnapshotStateList messages, Context context, Map labels, SoftwareKeyboardController keyboardController, boolean isLoading, ManagedActivityResultLauncher fileLauncher, ManagedActivityResultLauncher imageLauncher, MutableState input, State readyToSend, MutableState selectedSquareImages, MutableState files, LazyListState listState, State shouldAutoScroll, ChatContext chatContext) {
      this.theme = theme;
      this.themeConfig = themeConfig;
      this.state = state;
      this.scope = scope;
      this.viewModel = viewModel;
      this.onBack = onBack;
      this.errorState = errorState;
      this.messages = messages;
      this.context = context;
      this.labels = labels;
      this.keyboardController = keyboardController;
      this.isLoading = isLoading;
      this.fileLauncher = fileLauncher;
      this.imageLauncher = imageLauncher;
      this.input = input;
      this.readyToSend = readyToSend;
      this.selectedSquareImages = selectedSquareImages;
      this.files = files;
      this.listState = listState;
      this.shouldAutoScroll = shouldAutoScroll;
      this.chatContext = chatContext;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(348955920, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.chat.ChatView.<anonymous> (ChatView.kt:185)");
         }

         ThemedViewKt.ThemedView(this.theme, null, this.themeConfig, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1729963105, true, (Function2<Composer, Integer, Unit>) (content, contentChanged) -> {
            ChatScreenContentKt.ChatScreenContent(this.state, this.scope, this.viewModel, this.onBack, this.errorState, this.messages, this.context, this.labels, this.keyboardController, this.isLoading, this.fileLauncher, this.imageLauncher, this.input, this.readyToSend, this.selectedSquareImages, this.files, this.listState, this.shouldAutoScroll, this.chatContext, content, 0, 0);
            return Unit.INSTANCE;
         }, composer, 54), composer, 27648, 2);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
