/*
 * Represents a failure to parse response data as one shared error; INSTANCE is created when the
 * class loads, and every instance compares equal with a common hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class DataParsingError extends BabylAIError {
   @NotNull
   public static final DataParsingError INSTANCE;
   public static int $stable;

   public DataParsingError() {
      super("Failed to parse response data.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "DataParsingError";
   }

   @Override
   public final int hashCode() {
      // A constant hash matches equals, which ignores object identity.
      return 1372365198;
   }

   @Override
   public final boolean equals(Object other) {
      // The type check alone decides the result; the class is final, so no subclass can appear.
      if (this == other) {
         return true;
      } else if (!(other instanceof DataParsingError)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new DataParsingError();
   }
}
