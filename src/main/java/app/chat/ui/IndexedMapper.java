/*
 * Maps an index to a result by reading that position in a list and passing the item to a callback.
 */
package app.chat.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedMapper implements Function1 {
   public final Function1 onItem;
   public final List items;

   public IndexedMapper(List items, Function1 onItem) {
      this.onItem = onItem;
      this.items = items;
   }

   @Override
   public final Object invoke(Object indexArg) {
      // The index arrives boxed, so any Number is accepted; an out-of-range index makes get throw
      // before onItem runs.
      int index = ((Number) indexArg).intValue();
      return this.onItem.invoke(this.items.get(index));
   }
}
