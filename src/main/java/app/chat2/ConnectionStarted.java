/*
 * Stateless connection event marking a start, shared through INSTANCE even though the implicit
 * constructor stays public.
 */
package app.chat2;

import org.jetbrains.annotations.NotNull;

public final class ConnectionStarted extends ConnectionEvent {
    @NotNull
    public static final ConnectionStarted INSTANCE = new ConnectionStarted();

    @Override
    public final String toString() {
        return "ConnectionStarted";
    }

    @Override
    public final int hashCode() {
        return 1474611036;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Every ConnectionStarted equals every other, so a fixed hashCode keeps equal objects
        // hashing alike.
        if (!(other instanceof ConnectionStarted)) return false;
        return true;
    }
}
