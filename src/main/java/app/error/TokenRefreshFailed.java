/*
 * Represents a failed token refresh as a single shared error; INSTANCE is created when the class
 * loads, and all instances compare equal with one hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class TokenRefreshFailed extends BabylAIError {
   @NotNull
   public static final TokenRefreshFailed INSTANCE;
   public static int $stable;

   public TokenRefreshFailed() {
      super("Failed to refresh authentication token.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "TokenRefreshFailed";
   }

   @Override
   public final int hashCode() {
      // Constant across instances so hashing agrees with equals.
      return -172288501;
   }

   @Override
   public final boolean equals(Object other) {
      // Any TokenRefreshFailed matches, even one built apart from INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof TokenRefreshFailed)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new TokenRefreshFailed();
   }
}
