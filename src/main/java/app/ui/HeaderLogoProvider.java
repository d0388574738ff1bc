/*
 * The third layer of the theme provider chain. It publishes the header logo resource from the
 * config to LocalHeaderLogoRes and nests LogoSymbolProvider with the same config and content. A
 * null config is allowed and results in a null resource being provided rather than an exception.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.internal.ChatTheme;

import iq.aau.babylai.android.babylaisdk.config.ThemeConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderLogoProvider implements Function2 {
    public final ThemeConfig config;
    public final Function2 content;

    public HeaderLogoProvider(ThemeConfig themeConfig, Function2 content) {
        this.config = themeConfig;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when inputs are reported unchanged and the composer is skipping; the
        // previously provided values stay in effect.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2056827698, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.reusable.ThemedView.<anonymous>.<anonymous>.<anonymous> (ThemedView.kt:123)");
            }
            ProvidableCompositionLocal<Integer> providableCompositionLocal = ChatTheme.LocalHeaderLogoRes;
            ThemeConfig themeConfig = this.config;
            // When config is null the local gets null, so readers of LocalHeaderLogoRes must
            // handle a missing logo. The child is remembered under -2056827698's sibling key
            // 306262030, which LogoSymbolProvider uses for tracing.
            CompositionLocalKt.CompositionLocalProvider(providableCompositionLocal.provides(themeConfig != null ? themeConfig.getHeaderLogoRes() : null), (Function2) ComposableLambdaKt.rememberComposableLambda(306262030, true, new LogoSymbolProvider(this.config, this.content), composer, 54), composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
