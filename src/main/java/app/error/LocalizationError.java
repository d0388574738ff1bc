/*
 * Represents a localization failure as a single shared error; INSTANCE is created at class load,
 * and every LocalizationError compares equal with one hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class LocalizationError extends BabylAIError {
   @NotNull
   public static final LocalizationError INSTANCE;
   public static int $stable;

   public LocalizationError() {
      super("Localization error occurred.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "LocalizationError";
   }

   @Override
   public final int hashCode() {
      // Constant across instances so hashing agrees with equals.
      return -610963229;
   }

   @Override
   public final boolean equals(Object other) {
      // Returns true for any LocalizationError, not only the same object.
      if (this == other) {
         return true;
      } else if (!(other instanceof LocalizationError)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new LocalizationError();
   }
}
