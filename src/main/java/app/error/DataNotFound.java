/*
 * Represents missing requested data as a single error value; INSTANCE is created at class load and
 * all instances count as equal, with one shared hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class DataNotFound extends BabylAIError {
   @NotNull
   public static final DataNotFound INSTANCE;
   public static int $stable;

   public DataNotFound() {
      super("Requested data not found.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "DataNotFound";
   }

   @Override
   public final int hashCode() {
      // Fixed, so two equal instances always hash the same.
      return 1316998085;
   }

   @Override
   public final boolean equals(Object other) {
      // Any DataNotFound matches, including instances built apart from INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof DataNotFound)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new DataNotFound();
   }
}
