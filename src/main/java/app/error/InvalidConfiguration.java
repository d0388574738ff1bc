/*
 * Represents an invalid configuration as a shared error value; INSTANCE is created when the class
 * loads, and equality and hashing make all instances interchangeable.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class InvalidConfiguration extends BabylAIError {
   @NotNull
   public static final InvalidConfiguration INSTANCE;
   public static int $stable;

   public InvalidConfiguration() {
      super("Invalid SDK configuration provided.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "InvalidConfiguration";
   }

   @Override
   public final int hashCode() {
      // A constant hash keeps every instance in one bucket, matching equals.
      return -1721660981;
   }

   @Override
   public final boolean equals(Object other) {
      // Returns true for any InvalidConfiguration, even one made with the public constructor.
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidConfiguration)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new InvalidConfiguration();
   }
}
