package com.albelix.videoPlayer;

/**
 * A reaction the member gives to a video or a comment; value is what is sent and logged.
 */
public final class Reaction {

    public final String value;

    public Reaction(String value) {
        this.value = value;
    }
}
