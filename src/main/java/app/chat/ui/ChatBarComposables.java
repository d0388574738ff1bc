/*
 * Holds two Compose lambdas, one for a top bar title and one for its actions. Both are built once
 * when the class loads and kept in static fields, so every caller reuses the same instances.
 */
package app.chat.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class ChatBarComposables {
   @NotNull
   public static final ChatBarComposables INSTANCE = new ChatBarComposables();
   public static final ComposableLambda topBarTitleLambda;
   public static final ComposableLambda topBarActionsLambda;

   static {
      // Each lambda wraps a singleton content object, has its own fixed integer key and is created
      // untracked (false).
      topBarTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1411036897, false, TopBarTitleContent.INSTANCE);
      topBarActionsLambda = ComposableLambdaKt.composableLambdaInstance(-822149163, false, TopBarActionsContent.INSTANCE);
   }
}
