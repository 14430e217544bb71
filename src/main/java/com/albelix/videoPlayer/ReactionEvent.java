package com.albelix.videoPlayer;

/**
 * A reaction the member gave to a comment; when sending it fails, DispatchRunnable 28 takes the
 * reaction back off the comment's item and logs the failure.
 */
public final class ReactionEvent {

    public final VideoReactionHolder holder;
    public final String commentId;
    public final Reaction reaction;

    public ReactionEvent(VideoReactionHolder holder, String commentId, Reaction reaction) {
        this.holder = holder;
        this.commentId = commentId;
        this.reaction = reaction;
    }
}
