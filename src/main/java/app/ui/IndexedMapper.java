/*
 * Turns a list index into mapper's result for the item at that index. An index outside items
 * throws from List.get before mapper is called.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedMapper implements Function1 {
    public final Function1 mapper;
    public final List items;

    public IndexedMapper(List items, Function1 mapper) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object indexArg) {
        int index = ((Number) indexArg).intValue();
        return this.mapper.invoke(this.items.get(index));
    }
}
