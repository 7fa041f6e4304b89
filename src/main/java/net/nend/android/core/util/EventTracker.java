package net.nend.android.core.util;

/**
 * Records SDK events (raw responses, response times) in the log.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String event, Object value) {
        Logger.info(event + ": " + value);
    }
}
