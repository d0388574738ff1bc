/*
 * Renders the chat screen as a composable body that takes a Composer and its change flags. It
 * opens the themed wrapper and, inside it, calls ChatScreenContent with every captured value in
 * the same order. The fields hold state objects, launchers and callbacks made by the caller. The
 * MutableState and SnapshotStateList fields are shared by reference, so writes made by the screen
 * content reach every other holder of the same objects.
 */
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
   public final State sessionState;
   public final CoroutineScope scope;
   public final ChatViewModel viewModel;
   public final Function0 onBack;
   public final MutableState showEndChatDialog;
   public final SnapshotStateList imageUris;
   public final Context context;
   /**
    * Forwarded as is to ChatScreenContent. Nothing in this class reads it.
    */
   public final Map extras;
   public final SoftwareKeyboardController keyboardController;
   /**
    * Final and set once, so a change in whether attaching is allowed needs a new instance.
    */
   public final boolean canAttach;
   public final ManagedActivityResultLauncher cameraLauncher;
   public final ManagedActivityResultLauncher galleryLauncher;
   public final MutableState inputText;
   public final State isInputDisabled;
   public final MutableState showAttachmentSheet;
   public final MutableState cameraUri;
   public final LazyListState listState;
   public final State messagesState;
   public final ChatContext chatContext;

   public ChatContent(BabylAITheme theme, ThemeConfig themeConfig, State sessionState, CoroutineScope scope, ChatViewModel viewModel, Function0 onBack, MutableState showEndChatDialog, SnapshotStateList imageUris, Context context, Map extras, SoftwareKeyboardController keyboardController, boolean canAttach, ManagedActivityResultLauncher cameraLauncher, ManagedActivityResultLauncher galleryLauncher, MutableState inputText, State isInputDisabled, MutableState showAttachmentSheet, MutableState cameraUri, LazyListState listState, State messagesState, ChatContext chatContext) {
      this.theme = theme;
      this.themeConfig = themeConfig;
      this.sessionState = sessionState;
      this.scope = scope;
      this.viewModel = viewModel;
      this.onBack = onBack;
      this.showEndChatDialog = showEndChatDialog;
      this.imageUris = imageUris;
      this.context = context;
      this.extras = extras;
      this.keyboardController = keyboardController;
      this.canAttach = canAttach;
      this.cameraLauncher = cameraLauncher;
      this.galleryLauncher = galleryLauncher;
      this.inputText = inputText;
      this.isInputDisabled = isInputDisabled;
      this.showAttachmentSheet = showAttachmentSheet;
      this.cameraUri = cameraUri;
      this.listState = listState;
      this.messagesState = messagesState;
      this.chatContext = chatContext;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      // The low two bits equal 2 when the caller reports no change. The body is skipped only then
      // and only if the composer also permits skipping. Any other flag value, such as 0 on first
      // composition, always runs the body.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         // The trace start and end calls are both guarded by the same check, so the events stay
         // paired.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(348955920, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.chat.ChatView.<anonymous> (ChatView.kt:185)");
         }

         // rememberComposableLambda keeps one lambda object for this key across recompositions.
         // Its body reads the fields of this instance, so the current values are used. The
         // trailing mask 2 marks the second ThemedView parameter, passed as null, to take its
         // default.
         ThemedViewKt.ThemedView(this.theme, null, this.themeConfig, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1729963105, true, (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> {
            // The inner lambda ignores innerChanged and passes 0 as the change flags.
            // ChatScreenContent therefore checks each argument itself instead of trusting the
            // caller.
            ChatScreenContentKt.ChatScreenContent(this.sessionState, this.scope, this.viewModel, this.onBack, this.showEndChatDialog, this.imageUris, this.context, this.extras, this.keyboardController, this.canAttach, this.cameraLauncher, this.galleryLauncher, this.inputText, this.isInputDisabled, this.showAttachmentSheet, this.cameraUri, this.listState, this.messagesState, this.chatContext, innerComposer, 0, 0);
            return Unit.INSTANCE;
         }, composer, 54), composer, 27648, 2);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping must still close the group so the composer's slot positions stay aligned.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
