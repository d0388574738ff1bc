/*
 * Represents the absence of an active chat session as an error with a fixed message, with a shared
 * INSTANCE created when the class loads.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class NoActiveChatSession extends BabylAIError {
   @NotNull
   public static final NoActiveChatSession INSTANCE;
   public static int $stable;

   public NoActiveChatSession() {
      super("No active chat session was found.", null);
   }

   static {
      INSTANCE = new NoActiveChatSession();
   }
}
