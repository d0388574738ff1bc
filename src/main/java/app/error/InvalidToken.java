/*
 * Represents an invalid authentication token as one shared error; INSTANCE is made when the class
 * loads, and equality and hashing treat every instance as the same.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class InvalidToken extends BabylAIError {
   @NotNull
   public static final InvalidToken INSTANCE;
   public static int $stable;

   public InvalidToken() {
      super("Invalid authentication token provided.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "InvalidToken";
   }

   @Override
   public final int hashCode() {
      // Every instance returns this constant, in line with equals.
      return -1046645810;
   }

   @Override
   public final boolean equals(Object other) {
      // The type check decides; a separately built InvalidToken still equals INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidToken)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new InvalidToken();
   }
}
