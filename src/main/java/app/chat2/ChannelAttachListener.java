/*
 * Handles the outcome of attaching a realtime channel. On success it logs and runs the optional
 * onAttached callback. On failure it logs, sends an ErrorEvent to the service's event listener if
 * one is set, and then still runs onAttached.
 */
package app.chat2;

import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.types.ErrorInfo;

import app.font.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChannelAttachListener implements CompletionListener {
    public final String channelName;
    public final Function0<Unit> onAttached;
    public final AblyService ablyService;
    
    public ChannelAttachListener(String channelName, Function0<Unit> onAttached, AblyService ablyService) {
        this.channelName = channelName;
        this.onAttached = onAttached;
        this.ablyService = ablyService;
    }

    @Override
    public void onSuccess() {
        AppLogger.debug("AblyService: Channel " + channelName + " attached successfully");
        if (onAttached != null) {
            onAttached.invoke();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // A null errorInfo or null message falls back to "Unknown error", so the log line and the
        // event always carry text.
        final String errorMessage = "Failed to attach to channel: "
                + (errorInfo != null && errorInfo.message != null ? errorInfo.message : "Unknown error");
        AppLogger.error("AblyService: " + errorMessage, null);
        
        Function1 eventListener = ablyService.getEventListener();
        if (eventListener != null) {
            eventListener.invoke(new ErrorEvent(errorMessage));
        }

        // onAttached runs on failure too, so callers waiting on it go on whether or not the attach
        // succeeded.
        if (onAttached != null) {
            onAttached.invoke();
        }
    }
}
