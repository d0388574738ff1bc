/*
 * Maps a list index to null, first reading the item at that index and touching the fallback
 * function, so an out-of-range index or a null fallback still throws.
 */
package app.help.view;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemLookupFunction implements Function1 {
    public final NullResultFunction fallback;
    public final List items;

    public ItemLookupFunction(NullResultFunction nullResultFunction, List items) {
        this.fallback = nullResultFunction;
        this.items = items;
    }

    @Override
    public final Object invoke(Object indexArg) {
        int index = ((Number) indexArg).intValue();
        NullResultFunction nullResultFunction = this.fallback;
        this.items.get(index);
        nullResultFunction.getClass();
        return null;
    }
}
