package com.albelix.videoPlayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import timers.CancelableTimer;

import java.util.ArrayList;

/**
 * A comment row of the video reactions: its views, whether it is the member's own comment, the
 * reactions on it, and the double-tap and auto-hide timers the player cancels when the reactions
 * close.
 */
public class VideoReactionHolder {
    public final Context context;

    public View actionsView;
    public View expandView;
    public CustomEditText editComment;

    public boolean ownComment;
    /** Width of the comment field while it is not being edited, in px. */
    public int maxEditCommentWidth;

    public String itemId;
    public String sourceId;

    /** The player screen whose analytics events the reactions log. */
    public com.albelix.utils.BaseActivity analytics;
    /** The list showing reactionItems. */
    public ReactionAdapter adapter;

    public final ArrayList<Object> reactions = new ArrayList<>();
    public final ArrayList<Object> reactionItems = new ArrayList<>();

    public CancelableTimer doubleTapTimer;
    public CancelableTimer hideTimer;

    public VideoReactionHolder(Context context) {
        this.context = context;
    }

    /** Shows the member's reaction at once, before it is sent (ClickActionListener 5). */
    public void applyReaction(Reaction reaction) {
        reactions.add(reaction);
    }

    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
