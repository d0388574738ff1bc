/*
 * Provides one shared single-argument function that ignores its input and always returns null.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class NullResultFunction implements Function1<Object, Object> {
    public static final NullResultFunction INSTANCE;

    public NullResultFunction() {
        super();
    }

    @Override
    public final Object invoke(Object value) {
        return null;
    }

    static {
        // Created once at class load and shared by all callers.
        INSTANCE = new NullResultFunction();
    }
}
