/*
 * Draws one row of a lazy chat list. It looks up the message at the given index, builds five
 * callbacks bound to the view model, and hands them with the message and the assistant name to
 * messageBubble. Each callback is remembered in its own replace group, so a new action object is
 * created only on first composition or when a different view model instance is captured. Otherwise
 * the same callback objects are reused, which lets the bubble skip recomposition.
 */
package app.chat.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.MessageBubbleKt;

import app.viewmodel.ChatViewModel;

import iq.aau.babylai.android.babylaisdk.core.models.message.Message;
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class MessageItemContent implements Function4 {
   public final List messages;
   public final ChatContext chatContext;
   public final ChatViewModel viewModel;

   public MessageItemContent(List messages, ChatContext chatContext, ChatViewModel viewModel) {
      this.messages = messages;
      this.chatContext = chatContext;
      this.viewModel = viewModel;
   }

   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      LazyItemScope scope = (LazyItemScope) scopeArg;
      int index = ((Number) indexArg).intValue();
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      int dirty = changed;
      // Bits 1 to 3 describe the scope. When the caller leaves them clear, the composer compares
      // the scope itself: 4 means changed and 2 means same.
      if ((changed & 6) == 0) {
         dirty |= composer.changed(scope) ? 4 : 2;
      }

      // Bits 4 to 6 do the same for the index: 32 means changed and 16 means same. For example,
      // changed 0 with the scope the same and the index new gives dirty 2 | 32 = 34.
      if ((changed & 0x30) == 0) {
         dirty |= composer.changed(index) ? 32 : 16;
      }

      // The mask 0x93 keeps bits 0, 1, 4 and 7. The body is skipped only when they equal 146:
      // scope same, index same, bit 7 set, bit 0 clear. In the example, 34 & 0x93 = 2, which is
      // not 146, so the row recomposes. Passing dirty & 1 lets a forced pass through.
      if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
         }

         // The index comes from the lazy list and must lie within messages, or List.get throws.
         Message message = (Message) this.messages.get(index);
         composer.startReplaceGroup(-229077313);
         String assistantName = this.chatContext.getAssistantName();
         composer.startReplaceGroup(-1254311021);
         // This pattern repeats for each of the five callbacks. The cache is refreshed when the
         // view model instance differs from the last composition or the slot has never been
         // filled.
         boolean invalid = composer.changedInstance(this.viewModel);
         Object remembered = composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new MessageDeleteAction(this.viewModel);
            composer.updateRememberedValue(remembered);
         }

         Function1 onRetry = (Function1) remembered;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1254307612);
         invalid = composer.changedInstance(this.viewModel);
         remembered = composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new FeedbackAction(this.viewModel);
            composer.updateRememberedValue(remembered);
         }

         Function2 onFeedbackState = (Function2) remembered;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1254301657);
         invalid = composer.changedInstance(this.viewModel);
         remembered = composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new ReactionAction(this.viewModel);
            composer.updateRememberedValue(remembered);
         }

         Function2 onRating = (Function2) remembered;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1254295679);
         invalid = composer.changedInstance(this.viewModel);
         remembered = composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new NoteAction(this.viewModel);
            composer.updateRememberedValue(remembered);
         }

         Function2 onNote = (Function2) remembered;
         composer.endReplaceGroup();
         composer.startReplaceGroup(-1254290031);
         invalid = composer.changedInstance(this.viewModel);
         remembered = composer.rememberedValue();
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new MessageRetryAction(this.viewModel);
            composer.updateRememberedValue(remembered);
         }

         Function1 onSubmit = (Function1) remembered;
         composer.endReplaceGroup();
         // The callbacks are passed in the order messageBubble declares them. Each local's name
         // matches the parameter slot it fills.
         MessageBubbleKt.messageBubble(message, assistantName, onRetry, onFeedbackState, onRating, onNote, onSubmit, composer, 0, 0);
         composer.endReplaceGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping leaves the remembered callbacks in place for the next pass.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
