/*
 * Composable content that draws the default filled Close icon, with a size modifier of 24, the
 * colour white and the content description "Close". One shared INSTANCE serves every caller, since
 * it holds no state.
 */
package app.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseIconContent implements Function2 {
    public static final CloseIconContent INSTANCE = new CloseIconContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Runs the body unless the caller marked its inputs unchanged (low bits equal 2) and the
        // composer is skipping. In that case the whole group is skipped and the previous output is
        // kept.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1640984858, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.reusable.ComposableSingletons$MessageBubbleKt.lambda-1.<anonymous> (MessageBubble.kt:646)");
            }
            ImageVector close = CloseKt.getClose(Icons.INSTANCE.getDefault());
            long white = ColorKt.Color(0xFFFFFFFFL);
            // The content description "Close" is what accessibility services read for this icon;
            // changing it changes what users of screen readers hear.
            ComposeCalls.Icon(close, "Close", ComposeCalls.size(Modifier.Companion, 24.0f), white, composer, 3504);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
