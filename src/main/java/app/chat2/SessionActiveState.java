/*
 * Singleton marking the active session-manager state; it adds no fields or behaviour to
 * SessionManagerState.
 */
package app.chat2;

import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState;

import org.jetbrains.annotations.NotNull;

public final class SessionActiveState extends SessionManagerState {
    @NotNull
    public static final SessionActiveState INSTANCE = new SessionActiveState();

    public SessionActiveState() {
        super();
    }
}
