package com.albelix.videoPlayer;

/**
 * Asked to leave the video player: the controls are hidden and the screen finishes.
 */
public interface PlayerActionListener {
    void finishPlayback();
}
