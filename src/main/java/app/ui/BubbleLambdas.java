/*
 * Keeps one shared ComposableLambda, built once at class load from a singleton body with a fixed
 * key, so every caller reuses that instance.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class BubbleLambdas {
    @NotNull
    public static final BubbleLambdas INSTANCE = new BubbleLambdas();

    public static final ComposableLambda imagePreviewRemoveIcon = ComposableLambdaKt.composableLambdaInstance(1992858003, false, ImagePreviewRemoveIcon.INSTANCE);
}
