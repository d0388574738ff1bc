/*
 * Renders one image preview for each index of a lazy list of Uris, each with a remove action bound
 * to that Uri. The action is a UriCallbackAction built from onRemove and the Uri. It is kept in
 * the composition and rebuilt only when either changes, so the preview gets a stable callback
 * across recompositions.
 */
package app.ui;

import android.net.Uri;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class UriLazyItem implements Function4 {
    public final List uris;
    public final Function1 onRemove;

    public UriLazyItem(List uris, Function1 onRemove) {
        this.uris = uris;
        this.onRemove = onRemove;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        LazyItemScope scope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Records whether the scope changed: 4 for changed, 2 for unchanged. The composer is asked
        // only when the caller left this slot at 0.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The index slot works the same way: 32 for changed, 16 for unchanged.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // With changed = 0 and nothing changed, dirty is 18; 18 & 147 is not 146, so the preview
        // is composed again.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // Throws if index is past the end of uris.
            Uri uri = (Uri) uris.get(index);
            composer.startReplaceGroup(-1798155259);
            composer.startReplaceGroup(-1720570776);
            // Both flags are evaluated with | so the composer records each input, even when the
            // first already reports a change.
            boolean invalid = composer.changed(onRemove) | composer.changedInstance(uri);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new UriCallbackAction(onRemove, uri);
                composer.updateRememberedValue(remembered);
            }
            // Ends the group around the remembered action before the preview is drawn; the outer
            // group ends after it, keeping start and end calls paired.
            composer.endReplaceGroup();
            ImagePreviewItem.INSTANCE.ImagePreview(uri, (Function0) remembered, null, 0, composer, 0, 12);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
