/*
 * Base type for screen states, with empty and ready singletons as its subtypes.
 */
package app.viewmodel;

public abstract class ScreenState {
   public static int $stable;
}
