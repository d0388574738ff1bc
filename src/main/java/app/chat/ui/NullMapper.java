/*
 * A function that ignores its argument and returns null, shared through INSTANCE.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function1;

public final class NullMapper implements Function1 {
   public static final NullMapper INSTANCE = new NullMapper();

   @Override
   public final Object invoke(Object it) {
      return null;
   }
}
