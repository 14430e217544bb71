package com.albelix.videoPlayer;

/**
 * A reaction row under a video: the comment it belongs to and whether the member's reaction is set.
 */
public final class ReactionItem {

    public String commentId;
    public boolean selected;

    public ReactionItem(String commentId, boolean selected) {
        this.commentId = commentId;
        this.selected = selected;
    }
}
