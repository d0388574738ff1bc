/*
 * Singleton screen state for the empty case; share INSTANCE rather than making new ones.
 */
package app.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class ScreenStateEmpty extends ScreenState {
   @NotNull
   public static final ScreenStateEmpty INSTANCE = new ScreenStateEmpty();
   public static int $stable;

}
