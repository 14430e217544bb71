package com.albelix.videoPlayer;

import java.util.Locale;

/**
 * State of a stream as the server reports it in "status"; a value the app does not know is UNKNOWN.
 */
public enum StreamStatus {
    UPCOMING,
    LIVE,
    ENDED,
    UNKNOWN;

    public static StreamStatus from(String name) {
        if (name == null) {
            return UNKNOWN;
        }
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
