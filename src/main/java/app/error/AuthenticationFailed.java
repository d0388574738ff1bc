/*
 * Models an authentication failure as one shared error value: INSTANCE is built when the class
 * loads, and equals and hashCode treat every AuthenticationFailed as the same value.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class AuthenticationFailed extends BabylAIError {
   @NotNull
   public static final AuthenticationFailed INSTANCE;
   public static int $stable;

   public AuthenticationFailed() {
      super("Authentication failed. Please check your credentials.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "AuthenticationFailed";
   }

   @Override
   public final int hashCode() {
      // The same constant for every instance keeps hashing consistent with equals.
      return -1261480351;
   }

   @Override
   public final boolean equals(Object other) {
      // Any AuthenticationFailed is equal, even one made through the public constructor, so
      // comparing with INSTANCE works.
      if (this == other) {
         return true;
      } else if (!(other instanceof AuthenticationFailed)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new AuthenticationFailed();
   }
}
