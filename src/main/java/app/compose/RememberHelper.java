/*
 * Stores a remembered value in the composer, then schedules a block to run with a given value.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class RememberHelper {
   public static void rememberAndApply(Function2 block, int rememberedValue, Composer composer, int value) {
      // The int is boxed when stored, and it is stored before apply queues the block.
      composer.updateRememberedValue(rememberedValue);
      composer.apply(value, block);
   }
}
