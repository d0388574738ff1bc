/*
 * Represents use of the SDK before initialization as one shared error value; INSTANCE is made at
 * class load, and all instances compare equal.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class SdkNotInitialized extends BabylAIError {
   @NotNull
   public static final SdkNotInitialized INSTANCE;
   public static int $stable;

   public SdkNotInitialized() {
      // The message names the call expected before SDK use and is passed to BabylAIError with null
      // as its second argument.
      super("The SDK was not initialized. Call BabylAI.initialize() first.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "SdkNotInitialized";
   }

   @Override
   public final int hashCode() {
      return 952396495;
   }

   @Override
   public final boolean equals(Object other) {
      // Any SdkNotInitialized matches, so checks against INSTANCE also accept new instances.
      if (this == other) {
         return true;
      } else if (!(other instanceof SdkNotInitialized)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new SdkNotInitialized();
   }
}
