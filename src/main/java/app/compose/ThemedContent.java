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
   public final boolean enabled;
   public final Map labels;
   public final Function1 onSelect;
   public final Function1 onSubmit;
   public final Function0 onBack;
   public final String title;
   public final HelpViewModel chatState;
   public final MutableState errorRef;
   public final State stateRef;

   public ThemedContent(MutableState errorRef, State stateRef, BabylAITheme theme, ThemeConfig themeConfig, String title, Map labels, Function0 onBack, Function1 onSelect, Function1 onSubmit, HelpViewModel chatState, boolean enabled) {
      this.theme = theme;
      this.themeConfig = themeConfig;
      this.enabled = enabled;
      this.labels = labels;
      this.onSelect = onSelect;
      this.onSubmit = onSubmit;
      this.onBack = onBack;
      this.title = title;
      this.chatState = chatState;
      this.stateRef = stateRef;
      this.errorRef = errorRef;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-211272894, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.StartView.<anonymous>.<anonymous> (StartView.kt:70)");
         }

         ThemedViewKt.ThemedView(this.theme, null, this.themeConfig, false, (Function2) ComposableLambdaKt.rememberComposableLambda(50670803, true, (Function2<Composer, Integer, Unit>) (c, ch) -> { StartViewContentKt.StartViewContent(this.errorRef, this.stateRef, this.theme, this.themeConfig, this.title, this.labels, this.onBack, this.onSelect, this.onSubmit, this.chatState, this.enabled, c, 0, 0); return Unit.INSTANCE; }, composer, 54), composer, 24576, 10);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

}
