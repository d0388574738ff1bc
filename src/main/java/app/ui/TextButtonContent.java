/*
 * Composable content for a Material text button that calls onClick and shows the label through
 * TextButtonLabel; every other button option is passed as null or false. The label lambda is
 * remembered under a fixed key, so recomposition reuses it.
 */
package app.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextButtonContent implements Function2 {

    public final Function0 onClick;
    public final String label;

    public TextButtonContent(Function0 onClick, String label) {
        this.onClick = onClick;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when the caller reports no change and the composer allows skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(340622178, changed, -1, "iq.aau.babylai.android.babylaisdk.core.views.reusable.BabylAIAlertDialog.<anonymous> (BabylAIAlertDialog.kt:61)");
            }
            // No colours are supplied here, unlike the confirm button, which passes explicit
            // button colours.
            ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1657660065, true, new TextButtonLabel(this.label), composer, 54), composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
