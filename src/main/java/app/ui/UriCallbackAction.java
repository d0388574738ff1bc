/*
 * Zero-argument function that holds a Uri-taking callback together with one Uri, so the call can
 * be deferred; each invoke passes that same Uri.
 */
package app.ui;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UriCallbackAction implements Function0<Object> {
    public final Function1<? super Uri, Unit> callback;
    public final Uri uri;

    public UriCallbackAction(Function1<? super Uri, Unit> callback, Uri uri) {
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.uri);
        // Returning Unit gives Kotlin callers of this Function0 the Unit value they expect.
        return Unit.INSTANCE;
    }
}
