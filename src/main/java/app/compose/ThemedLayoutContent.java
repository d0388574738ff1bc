/*
 * Sets the layout direction for the start screen, then renders it through ThemedContent. Inside
 * CompositionLocalProvider, every composable beneath reads this instance's layoutDirection from
 * LocalLayoutDirection, whatever the enclosing composition supplied. The remaining fields pass
 * unchanged into a new ThemedContent, which draws the themed start screen. No value is changed on
 * the way through.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

import app.viewmodel.HelpViewModel;

import iq.aau.babylai.android.babylaisdk.BabylAITheme;
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThemedLayoutContent implements Function2 {
   public final LayoutDirection layoutDirection;
   public final BabylAITheme theme;
   public final ThemeConfig themeConfig;
   public final boolean useActiveSession;
   public final Map userInfo;
   public final Function1 onChatEvent;
   public final Function1 onError;
   public final Function0 onBack;
   public final String screenId;
   public final HelpViewModel viewModel;
   public final State sessionState;
   public final MutableState chatContextState;

   public ThemedLayoutContent(LayoutDirection layoutDirection, BabylAITheme theme, ThemeConfig themeConfig, boolean useActiveSession, Map userInfo, Function1 onChatEvent, Function1 onError, Function0 onBack, String screenId, HelpViewModel viewModel, State sessionState, MutableState chatContextState) {
      this.layoutDirection = layoutDirection;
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
      // The body is skipped only when the low flag bits equal 2 (caller reports no change) and the
      // composer permits skipping.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-607361406, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.StartView.<anonymous> (StartView.kt:69)");
         }

         // The ProvidedValue binds LocalLayoutDirection to this instance's direction for the
         // provider's content only.
         ProvidedValue value = CompositionLocalsKt.getLocalLayoutDirection().provides(this.layoutDirection);
         // A new ThemedContent is built on every run, but rememberComposableLambda keeps one
         // lambda per key and updates its block, so the provider receives a stable lambda object.
         // The arguments are reordered here to match the ThemedContent constructor.
         CompositionLocalKt.CompositionLocalProvider(value, (Function2) ComposableLambdaKt.rememberComposableLambda(-211272894, true, new ThemedContent(this.chatContextState, this.sessionState, this.theme, this.themeConfig, this.screenId, this.userInfo, this.onBack, this.onChatEvent, this.onError, this.viewModel, this.useActiveSession), composer, 54), composer, ProvidedValue.$stable | 48);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping still closes the group so that slot positions stay aligned.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
