package com.albelix.videoPlayer;

/**
 * Outcome of the player's licence check; null while no check has answered.
 */
public enum LicenceState {
    GRANTED,
    FAILED
}
