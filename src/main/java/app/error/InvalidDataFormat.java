/*
 * Represents data in an invalid or unsupported format as one shared error; INSTANCE is built at
 * class load, and every instance is equal with one hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class InvalidDataFormat extends BabylAIError {
   @NotNull
   public static final InvalidDataFormat INSTANCE;
   public static int $stable;

   public InvalidDataFormat() {
      super("Data format is invalid or unsupported.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "InvalidDataFormat";
   }

   @Override
   public final int hashCode() {
      // Constant for all instances, so hashing agrees with equals.
      return -1973088372;
   }

   @Override
   public final boolean equals(Object other) {
      // The identity check is a shortcut; the type test alone decides the outcome.
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidDataFormat)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new InvalidDataFormat();
   }
}
