/*
 * Models a connection timeout as a shared error value with a fixed message; INSTANCE is created at
 * class load, and equals and hashCode make all instances behave as one value.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class ConnectionTimeout extends BabylAIError {
   @NotNull
   public static final ConnectionTimeout INSTANCE;
   public static int $stable;

   public ConnectionTimeout() {
      super("Connection timeout occurred. Please check your internet connection and try again.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "ConnectionTimeout";
   }

   @Override
   public final int hashCode() {
      // One constant for all instances keeps hashing in line with equals.
      return 1391111831;
   }

   @Override
   public final boolean equals(Object other) {
      // The identity test is only a shortcut; the type test alone decides, and the class is final.
      if (this == other) {
         return true;
      } else if (!(other instanceof ConnectionTimeout)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new ConnectionTimeout();
   }
}
