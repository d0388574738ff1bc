package app.help.view;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemLookupFunction implements Function1 {
    public final NullResultFunction fallback;
    public final List items;

    public ItemLookupFunction(NullResultFunction nullResultFunction, List list) {
        this.fallback = nullResultFunction;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        NullResultFunction nullResultFunction = this.fallback;
        this.items.get(iIntValue);
        nullResultFunction.getClass();
        return null;
    }
}
