package com.albelix.videoPlayer;

/**
 * Kind of a stream: VOD is a recorded video, LIVE a live broadcast (logged as "VIDEO" and "LIVE").
 */
public enum StreamType {
    VOD,
    LIVE;

    /** The type named by the stream's "type" value, ignoring case; anything else is LIVE. */
    public static StreamType from(String name) {
        return "VOD".equalsIgnoreCase(name) ? VOD : LIVE;
    }
}
