/*
 * Represents an expired authentication token as one shared error value; INSTANCE is made at class
 * load, and every TokenExpired compares equal and hashes alike.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class TokenExpired extends BabylAIError {
   @NotNull
   public static final TokenExpired INSTANCE;
   public static int $stable;

   public TokenExpired() {
      super("Authentication token has expired. Please refresh your session.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "TokenExpired";
   }

   @Override
   public final int hashCode() {
      // Same constant for all instances, matching equals.
      return 1639544;
   }

   @Override
   public final boolean equals(Object other) {
      // The identity check is a shortcut; any TokenExpired is equal since the class is final.
      if (this == other) {
         return true;
      } else if (!(other instanceof TokenExpired)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new TokenExpired();
   }
}
