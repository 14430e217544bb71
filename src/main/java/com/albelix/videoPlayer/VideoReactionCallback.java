package com.albelix.videoPlayer;

/**
 * A reaction the member gave to the video; when sending it fails, DispatchRunnable 26/27 log the
 * failure.
 */
public final class VideoReactionCallback {

    public final VideoReactionHolder holder;
    public final Reaction reaction;

    public VideoReactionCallback(VideoReactionHolder holder, Reaction reaction) {
        this.holder = holder;
        this.reaction = reaction;
    }
}
