/*
 * Represents corrupted data as a single error value: INSTANCE is made when the class loads, and
 * every DataCorrupted compares equal and hashes alike.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class DataCorrupted extends BabylAIError {
   @NotNull
   public static final DataCorrupted INSTANCE;
   public static int $stable;

   public DataCorrupted() {
      // The fixed message is handed to BabylAIError with null as its second argument.
      super("Data appears to be corrupted.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "DataCorrupted";
   }

   @Override
   public final int hashCode() {
      return 69470934;
   }

   @Override
   public final boolean equals(Object other) {
      // Returns true for any DataCorrupted, not only the same object.
      if (this == other) {
         return true;
      } else if (!(other instanceof DataCorrupted)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new DataCorrupted();
   }
}
