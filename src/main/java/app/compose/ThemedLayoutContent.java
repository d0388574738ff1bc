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
   public final boolean enabled;
   public final Map labels;
   public final Function1 onSelect;
   public final Function1 onSubmit;
   public final Function0 onBack;
   public final String title;
   public final HelpViewModel chatState;
   public final State stateRef;
   public final MutableState errorRef;

   public ThemedLayoutContent(LayoutDirection layoutDirection, BabylAITheme theme, ThemeConfig themeConfig, boolean enabled, Map labels, Function1 onSelect, Function1 onSubmit, Function0 onBack, String title, HelpViewModel chatState, State stateRef, MutableState errorRef) {
      this.layoutDirection = layoutDirection;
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
            ComposerKt.traceEventStart(-607361406, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.StartView.<anonymous> (StartView.kt:69)");
         }

         ProvidedValue value = CompositionLocalsKt.getLocalLayoutDirection().provides(this.layoutDirection);
         CompositionLocalKt.CompositionLocalProvider(value, (Function2) ComposableLambdaKt.rememberComposableLambda(-211272894, true, new ThemedContent(this.errorRef, this.stateRef, this.theme, this.themeConfig, this.title, this.labels, this.onBack, this.onSelect, this.onSubmit, this.chatState, this.enabled), composer, 54), composer, ProvidedValue.$stable | 48);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
