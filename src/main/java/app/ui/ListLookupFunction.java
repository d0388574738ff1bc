package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListLookupFunction implements Function1 {
    public final NullResultFunction lookup;
    public final List items;

    public ListLookupFunction(NullResultFunction contentTypeFunction, List list) {
        this.lookup = contentTypeFunction;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        NullResultFunction contentTypeFunction = this.lookup;
        this.items.get(iIntValue);
        contentTypeFunction.getClass();
        return null;
    }
}
