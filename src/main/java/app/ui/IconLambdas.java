/*
 * Provides two shared ComposableLambda instances, each built once at class load from a singleton
 * body object with a fixed integer key and marked untracked by the false argument.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class IconLambdas {
    @NotNull
    public static final IconLambdas INSTANCE = new IconLambdas();

    public static final ComposableLambda closeIcon = ComposableLambdaKt.composableLambdaInstance(-1640984858, false, CloseIconContent.INSTANCE);
    public static final ComposableLambda retryIcon = ComposableLambdaKt.composableLambdaInstance(-222535473, false, RetryIcon.INSTANCE);

}
