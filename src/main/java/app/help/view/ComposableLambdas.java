/*
 * Holds shared ComposableLambda instances. Each is built once during static initialization by
 * wrapping a singleton body object with a fixed integer key, so composition code reuses the same
 * lambda objects instead of allocating new ones on every call.
 */
package app.help.view;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class ComposableLambdas {
    @NotNull
    public static final ComposableLambdas INSTANCE = new ComposableLambdas();

    /**
     * The false argument creates each of these lambdas as untracked.
     */
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(2082172516, false, TitleLambda.INSTANCE);
    public static final ComposableLambda messageLambda = ComposableLambdaKt.composableLambdaInstance(902370090, false, MessageLambda.INSTANCE);
    public static final ComposableLambda spacerItemLambda = ComposableLambdaKt.composableLambdaInstance(-1660120049, false, HelpViewSpacerItem.INSTANCE);
    public static final ComposableLambda openChatIconLambda = ComposableLambdaKt.composableLambdaInstance(1111294858, false, HelpOpenChatIcon.INSTANCE);

}
