/*
 * Singleton marking the idle session-manager state; it adds no fields or behaviour to
 * SessionManagerState.
 */
package app.chat2;

import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState;

import org.jetbrains.annotations.NotNull;

public final class SessionIdleState extends SessionManagerState {
    @NotNull
    public static final SessionIdleState INSTANCE = new SessionIdleState();

    public SessionIdleState() {
        super();
    }
}
