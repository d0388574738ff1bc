/*
 * Reads the colour scheme currently provided through LocalBabylAIColors, inside a replace group,
 * and emits trace events while tracing is on.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import org.jetbrains.annotations.NotNull;

public final class BabylAIColors {
    @NotNull
    public static final BabylAIColors INSTANCE = new BabylAIColors();
    
    public static BabylAIColorScheme getCurrent(Composer $composer) {
        // This must stay paired with endReplaceGroup on every path, or the composer's groups go
        // out of balance.
        $composer.startReplaceGroup(1273883847);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1273883847, 6, -1, "iq.aau.babylai.android.babylaisdk.core.theme.BabylAIColors.<get-current> (BabylAIColors.kt:145)");
        }
        // The cast requires LocalBabylAIColors to hold a BabylAIColorScheme.
        BabylAIColorScheme babylAIColorScheme = (BabylAIColorScheme) $composer.consume(BabylAIColorsKt.LocalBabylAIColors);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return babylAIColorScheme;
    }
}
