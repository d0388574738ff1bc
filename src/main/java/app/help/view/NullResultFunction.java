/*
 * A shared stateless function that ignores its argument and always returns null; use INSTANCE
 * rather than new objects.
 */
package app.help.view;

import kotlin.jvm.functions.Function1;

public final class NullResultFunction implements Function1 {
    public static final NullResultFunction INSTANCE = new NullResultFunction();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return null;
    }
}
