/*
 * Represents a theme configuration failure as a single shared error; INSTANCE is built when the
 * class loads, and equals and hashCode treat every instance as one value.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class ThemeConfigurationError extends BabylAIError {
   @NotNull
   public static final ThemeConfigurationError INSTANCE;
   public static int $stable;

   public ThemeConfigurationError() {
      super("Theme configuration error occurred.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "ThemeConfigurationError";
   }

   @Override
   public final int hashCode() {
      // A fixed hash keeps all instances consistent with equals.
      return 666672975;
   }

   @Override
   public final boolean equals(Object other) {
      // Returns true for any ThemeConfigurationError, including ones not taken from INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof ThemeConfigurationError)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new ThemeConfigurationError();
   }
}
