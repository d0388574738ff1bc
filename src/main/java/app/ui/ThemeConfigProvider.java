/*
 * The second layer of the theme provider chain. It provides the theme config itself through
 * LocalThemeConfig and nests HeaderLogoProvider with the same config and content. The config may
 * be null; it is provided as is, and the later logo layers check for null before reading from it.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.internal.ChatTheme;

import iq.aau.babylai.android.babylaisdk.config.ThemeConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeConfigProvider implements Function2 {
    public final ThemeConfig config;
    public final Function2 content;

    public ThemeConfigProvider(ThemeConfig themeConfig, Function2 content) {
        this.config = themeConfig;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when inputs are reported unchanged and the composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1912265102, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.reusable.ThemedView.<anonymous>.<anonymous> (ThemedView.kt:122)");
            }
            // Providing the config before nesting means both logo layers and content can read
            // LocalThemeConfig.
            CompositionLocalKt.CompositionLocalProvider(ChatTheme.LocalThemeConfig.provides(this.config), (Function2) ComposableLambdaKt.rememberComposableLambda(-2056827698, true, new HeaderLogoProvider(this.config, this.content), composer, 54), composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
