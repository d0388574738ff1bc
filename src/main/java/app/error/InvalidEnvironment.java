/*
 * Represents an invalid environment configuration as one shared error value; INSTANCE is made at
 * class load, and equals and hashCode treat every instance alike.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class InvalidEnvironment extends BabylAIError {
   @NotNull
   public static final InvalidEnvironment INSTANCE;
   public static int $stable;

   public InvalidEnvironment() {
      super("Invalid environment configuration.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "InvalidEnvironment";
   }

   @Override
   public final int hashCode() {
      // One hash for all instances, matching the type-only equality below.
      return 1036548136;
   }

   @Override
   public final boolean equals(Object other) {
      // Any InvalidEnvironment is equal, including ones not taken from INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidEnvironment)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new InvalidEnvironment();
   }
}
