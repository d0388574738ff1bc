/*
 * Maps an index to null after reading items at that index and calling getClass on lookup, so a bad
 * index or a null lookup still throws; lookup itself is never invoked.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListLookupFunction implements Function1 {
    public final NullResultFunction lookup;
    public final List items;

    public ListLookupFunction(NullResultFunction contentTypeFunction, List items) {
        this.lookup = contentTypeFunction;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object indexArg) {
        int index = ((Number) indexArg).intValue();
        NullResultFunction contentTypeFunction = this.lookup;
        this.items.get(index);
        contentTypeFunction.getClass();
        return null;
    }
}
