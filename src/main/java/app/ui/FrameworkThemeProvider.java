/*
 * The outermost layer of a chain of composition-local providers. It supplies the framework theme,
 * then hands config and content to ThemeConfigProvider, which in turn wraps HeaderLogoProvider,
 * LogoSymbolProvider and MaterialThemeWrapper. Each layer adds one value, so content at the bottom
 * sees the theme, the config and both logo resources. Each layer remembers its child under the
 * same key the child uses for tracing.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.internal.ChatTheme;

import iq.aau.babylai.android.babylaisdk.config.FrameworkTheme;
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FrameworkThemeProvider implements Function2 {

    public final FrameworkTheme theme;
    public final ThemeConfig config;
    public final Function2 content;

    public FrameworkThemeProvider(FrameworkTheme frameworkTheme, ThemeConfig themeConfig, Function2 content) {
        this.theme = frameworkTheme;
        this.config = themeConfig;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when inputs are reported unchanged and the composer is skipping, keeping the
        // previously provided theme in place.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1884826034, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.reusable.ThemedView.<anonymous> (ThemedView.kt:121)");
            }
            // Provided values are visible only inside the lambda passed here, so the next layer
            // must be nested in it rather than called afterwards.
            CompositionLocalKt.CompositionLocalProvider(ChatTheme.LocalFrameworkTheme.provides(this.theme), (Function2) ComposableLambdaKt.rememberComposableLambda(1912265102, true, new ThemeConfigProvider(this.config, this.content), composer, 54), composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
