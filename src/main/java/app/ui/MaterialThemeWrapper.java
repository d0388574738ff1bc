/*
 * The innermost layer of the theme provider chain. It opens a Material 3 theme that sets only the
 * app typography and, inside it, renders content through ThemedBackgroundContent. The colour
 * scheme and shapes arguments are passed as null.
 */
package app.ui;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.internal.AppTypography;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaterialThemeWrapper implements Function2 {
    public final Function2 content;

    public MaterialThemeWrapper(Function2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when inputs are reported unchanged and the composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1881373874, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.reusable.ThemedView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ThemedView.kt:125)");
            }
            // The inner lambda ignores its own change flags and passes 0 to
            // ThemedBackgroundContent, so that call gets no skip hints from here.
            MaterialThemeKt.MaterialTheme(null, null, AppTypography.typography, (Function2) ComposableLambdaKt.rememberComposableLambda(1578895098, true, (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> { ThemedBackgroundContentKt.ThemedBackgroundContent(this.content, innerComposer, 0); return Unit.INSTANCE; }, composer, 54), composer, 3456, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
