/*
 * Stateless error value for a chat view that could not be shown, shared through INSTANCE, with
 * equality by type and a fixed hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class ViewPresentationFailure extends BabylAIError {
    @NotNull
    public static final ViewPresentationFailure INSTANCE = new ViewPresentationFailure();

    public ViewPresentationFailure() {
        // The message is fixed and the second argument is always null, so all instances read the
        // same.
        super("Failed to present chat view.", null);
    }

    @Override
    public final String toString() {
        // toString reports ViewPresentationFailed rather than the class name, so searches in logs
        // must use this text.
        return "ViewPresentationFailed";
    }

    @Override
    public final int hashCode() {
        return 1209742856;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ViewPresentationFailure)) return false;
        return true;
    }
}
