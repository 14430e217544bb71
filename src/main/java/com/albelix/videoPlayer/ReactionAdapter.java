package com.albelix.videoPlayer;

/**
 * The list showing a video's reaction items; told when an item's state changed.
 */
public interface ReactionAdapter {
    void notifyDataChanged();
}
