/*
 * Stateless error value for an authorization failure, shared through INSTANCE, with equality by
 * type and a fixed hash.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class UnauthorizedAccess extends BabylAIError {
    @NotNull
    public static final UnauthorizedAccess INSTANCE = new UnauthorizedAccess();

    public UnauthorizedAccess() {
        // The message is a fixed literal and the second argument is always null, so every instance
        // carries identical text.
        super("Unauthorized access. Please check your permissions.", null);
    }

    @Override
    public final String toString() {
        return "UnauthorizedAccess";
    }

    @Override
    public final int hashCode() {
        return 1383404548;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Any UnauthorizedAccess equals any other, matching the constant hashCode.
        if (!(other instanceof UnauthorizedAccess)) return false;
        return true;
    }
}
