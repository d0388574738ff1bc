/*
 * Stateless connection event marking termination, shared through INSTANCE even though the implicit
 * constructor stays public.
 */
package app.chat2;

import org.jetbrains.annotations.NotNull;

public final class ConnectionTerminated extends ConnectionEvent {
    @NotNull
    public static final ConnectionTerminated INSTANCE = new ConnectionTerminated();

    @Override
    public final String toString() {
        return "ConnectionTerminated";
    }

    @Override
    public final int hashCode() {
        return 1471239528;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Every ConnectionTerminated equals every other, so the fixed hashCode keeps equal objects
        // hashing alike.
        if (!(other instanceof ConnectionTerminated)) return false;
        return true;
    }
}
