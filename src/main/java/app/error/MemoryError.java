/*
 * Represents a memory allocation failure as one shared error value; INSTANCE is built at class
 * load, and all instances count as equal with one hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class MemoryError extends BabylAIError {
   @NotNull
   public static final MemoryError INSTANCE;
   public static int $stable;

   public MemoryError() {
      super("Memory allocation error occurred.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "MemoryError";
   }

   @Override
   public final int hashCode() {
      // The same value for every instance, matching equals.
      return 1898496635;
   }

   @Override
   public final boolean equals(Object other) {
      // Any MemoryError is equal, even one made with the public constructor.
      if (this == other) {
         return true;
      } else if (!(other instanceof MemoryError)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new MemoryError();
   }
}
