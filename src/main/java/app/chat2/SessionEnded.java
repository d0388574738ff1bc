/*
 * Stateless connection event marking the end of a session, shared through INSTANCE even though the
 * implicit constructor stays public.
 */
package app.chat2;

import org.jetbrains.annotations.NotNull;

public final class SessionEnded extends ConnectionEvent {
    @NotNull
    public static final SessionEnded INSTANCE = new SessionEnded();

    @Override
    public final String toString() {
        return "SessionEnded";
    }

    @Override
    public final int hashCode() {
        return -1201297781;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Every SessionEnded equals every other, so the fixed hashCode stays consistent with
        // equals.
        if (!(other instanceof SessionEnded)) return false;
        return true;
    }
}
