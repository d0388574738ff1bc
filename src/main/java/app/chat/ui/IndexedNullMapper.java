/*
 * Takes a boxed index, reads that position in the list and returns null whatever item is found
 * there.
 */
package app.chat.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedNullMapper implements Function1 {
   public final NullMapper nullMapper;
   public final List items;

   public IndexedNullMapper(NullMapper nullMapper, List items) {
      this.nullMapper = nullMapper;
      this.items = items;
   }

   @Override
   public final Object invoke(Object indexArg) {
      int index = ((Number) indexArg).intValue();
      // The item read here is discarded, but an index outside the list still throws at this point.
      this.items.get(index);
      return null;
   }
}
