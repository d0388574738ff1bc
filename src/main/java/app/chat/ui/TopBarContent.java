/*
 * Builds the chat top app bar as a composable body. It passes chatTopAppBar a shared title lambda,
 * a navigation lambda that wraps onBack, and an actions lambda that reads the session state and
 * the end-chat dialog flag. Each lambda built here is remembered under its own key, so its
 * identity survives recompositions.
 */
package app.chat.ui;

import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.theme.ThemeColorsAccessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TopBarContent implements Function2 {
   public final Function0 onBack;
   public final State sessionState;
   public final MutableState showEndChatDialog;

   public TopBarContent(Function0 onBack, State sessionState, MutableState showEndChatDialog) {
      this.onBack = onBack;
      this.sessionState = sessionState;
      this.showEndChatDialog = showEndChatDialog;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      // The body is skipped only when the caller flags no change (low bits equal 2) and the
      // composer permits skipping.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(690351195, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.chat.ChatView.<anonymous>.<anonymous>.<anonymous> (ChatView.kt:190)");
         }

         // The title lambda is a single shared static instance, so it is not remembered here.
         ComposableLambda title = ChatBarComposables.topBarTitleLambda;
         ComposableLambda navigation = ComposableLambdaKt.rememberComposableLambda(-1868616799, true, new TopBarNavigation(this.onBack), composer, 54);
         // The actions receive the dialog MutableState itself, so an action can open the end-chat
         // dialog by writing to it.
         ComposableLambda actions = ComposableLambdaKt.rememberComposableLambda(-1347130742, true, new TopBarActions(this.sessionState, this.showEndChatDialog), composer, 54);
         ChatBarsKt.chatTopAppBar((Function2) title, (Function2) navigation, (Function3) actions, composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
