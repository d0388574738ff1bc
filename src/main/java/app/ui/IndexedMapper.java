package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedMapper implements Function1 {
    public final Function1 mapper;
    public final List items;

    public IndexedMapper(List list, Function1 function1) {
        this.mapper = function1;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        return this.mapper.invoke(this.items.get(iIntValue));
    }
}
