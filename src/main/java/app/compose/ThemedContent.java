/*
 * Renders the start screen inside the themed wrapper. When invoked, it forwards its captured
 * values to StartViewContent through a remembered composable lambda. Its constructor takes
 * parameters in a different order from the field declarations: chatContextState and sessionState
 * come first and useActiveSession comes last, so callers must follow the constructor's order and
 * not the fields'.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ThemedViewKt;

import app.viewmodel.HelpViewModel;

import iq.aau.babylai.android.babylaisdk.BabylAITheme;
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThemedContent implements Function2 {
   public final BabylAITheme theme;
   public final ThemeConfig themeConfig;
   public final boolean useActiveSession;
   public final Map userInfo;
   public final Function1 onChatEvent;
   public final Function1 onError;
   public final Function0 onBack;
   public final String screenId;
   public final HelpViewModel viewModel;
   public final MutableState chatContextState;
   public final State sessionState;

   /**
    * The assignments map each parameter to the field with the same name, despite the reordering,
    * so only the call site's argument order matters.
    */
   public ThemedContent(MutableState chatContextState, State sessionState, BabylAITheme theme, ThemeConfig themeConfig, String screenId, Map userInfo, Function0 onBack, Function1 onChatEvent, Function1 onError, HelpViewModel viewModel, boolean useActiveSession) {
      this.theme = theme;
      this.themeConfig = themeConfig;
      this.useActiveSession = useActiveSession;
      this.userInfo = userInfo;
      this.onChatEvent = onChatEvent;
      this.onError = onError;
      this.onBack = onBack;
      this.screenId = screenId;
      this.viewModel = viewModel;
      this.sessionState = sessionState;
      this.chatContextState = chatContextState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      // When the caller reports no change (low bits equal 2) and the composer permits skipping,
      // the body is skipped.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-211272894, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.StartView.<anonymous>.<anonymous> (StartView.kt:70)");
         }

         // The mask 10 sets bits 1 and 3, so ThemedView's second and fourth parameters, passed as
         // null and false, take their defaults. The inner lambda passes 0 change flags, so
         // StartViewContent compares each argument itself.
         ThemedViewKt.ThemedView(this.theme, null, this.themeConfig, false, (Function2) ComposableLambdaKt.rememberComposableLambda(50670803, true, (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> { StartViewContentKt.StartViewContent(this.chatContextState, this.sessionState, this.theme, this.themeConfig, this.screenId, this.userInfo, this.onBack, this.onChatEvent, this.onError, this.viewModel, this.useActiveSession, innerComposer, 0, 0); return Unit.INSTANCE; }, composer, 54), composer, 24576, 10);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping must still close the group so that slot positions stay aligned.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

}
