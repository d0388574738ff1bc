/*
 * Represents an invalid server response as a single error value; INSTANCE is created at class
 * load, and all instances compare equal and share one hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class InvalidResponse extends BabylAIError {
   @NotNull
   public static final InvalidResponse INSTANCE;
   public static int $stable;

   public InvalidResponse() {
      super("Received invalid response from server.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "InvalidResponse";
   }

   @Override
   public final int hashCode() {
      // Fixed so that equal instances always hash the same.
      return 1600818764;
   }

   @Override
   public final boolean equals(Object other) {
      // True for any InvalidResponse, since the class is final and carries no per-instance state.
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidResponse)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new InvalidResponse();
   }
}
