/*
 * Singleton screen state for the ready case, always reached through INSTANCE.
 */
package app.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class ScreenStateReady extends ScreenState {
   @NotNull
   public static final ScreenStateReady INSTANCE = new ScreenStateReady();
   public static int $stable;

}
