/*
 * Represents a temporarily unavailable server as one shared error value; INSTANCE is created at
 * class load, and all instances are equal with a single hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class ServerUnavailable extends BabylAIError {
   @NotNull
   public static final ServerUnavailable INSTANCE;
   public static int $stable;

   public ServerUnavailable() {
      super("Server is temporarily unavailable. Please try again later.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "ServerUnavailable";
   }

   @Override
   public final int hashCode() {
      // Constant for every instance, consistent with equals.
      return 138696449;
   }

   @Override
   public final boolean equals(Object other) {
      // The type test alone decides, so any ServerUnavailable equals INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof ServerUnavailable)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new ServerUnavailable();
   }
}
