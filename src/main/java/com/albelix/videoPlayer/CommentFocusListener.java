/*
 * Switches a comment edit field between an editing layout and an idle layout when its focus
 * changes. On focus it shows the extra button, hides the actions view and, in portrait, narrows
 * the field to maxWidth minus 60 dp, or in landscape only changes its background. On focus loss it
 * restores maxEditCommentWidth, picks a background by comment ownership and shows the actions view
 * again only for another user's comment with no reactions.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.albelix.odysseyhealthclubs.R;

public final class CommentFocusListener implements android.view.View.OnFocusChangeListener {
    public final VideoReactionHolder owner;

    public final ImageButton button;

    public final VideoPlayerActivity activity;

    /**
     * Width in pixels that the focused portrait field is reduced from; e.g. 1080 with dpToPx(60)
     * returning 180 gives a field 900 wide.
     */
    public final int maxWidth;

    public CommentFocusListener(VideoReactionHolder holder, ImageButton button, VideoPlayerActivity activity, int maxWidth) {
        this.owner = holder;
        this.button = button;
        this.activity = activity;
        this.maxWidth = maxWidth;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        VideoReactionHolder videoReactionHolder = this.owner;
        View lViewIfSafe = videoReactionHolder.actionsView;
        View lExpand = videoReactionHolder.expandView;
        CustomEditText mEditComment = videoReactionHolder.editComment;
        ImageButton iButton = this.button;
        if (hasFocus) {
            iButton.setVisibility(View.VISIBLE);
            lViewIfSafe.setVisibility(View.GONE);
            // 2 is the landscape orientation
            if (this.activity.getResources().getConfiguration().orientation == 2) {
                // Landscape keeps the field's current width and changes only its background.
                mEditComment.setBackgroundResource(R.drawable.black_corner_bg);
            } else {
                int mWidth = this.maxWidth;
                int mMaxPaddingWithHeader = videoReactionHolder.dpToPx(60);
                int str = mWidth - mMaxPaddingWithHeader;
                mEditComment.setLayoutParams(new LinearLayout.LayoutParams(str, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (videoReactionHolder.ownComment) {
                // Own comments hide the expand view with INVISIBLE (4), which keeps its space;
                // other comments show it (0 is VISIBLE).
                lExpand.setVisibility(4);
                return;
            } else {
                lExpand.setVisibility(0);
                return;
            }
        } else {
            iButton.setVisibility(View.GONE);
            int mMaxEditCommentWidth = videoReactionHolder.maxEditCommentWidth;
            // The idle width is always restored from the holder, undoing the narrowed portrait
            // width.
            mEditComment.setLayoutParams(new LinearLayout.LayoutParams(mMaxEditCommentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (videoReactionHolder.ownComment) {
                mEditComment.setBackgroundResource(R.drawable.comment_transparent);
            } else {
                mEditComment.setBackgroundResource(R.drawable.their_comment);
            }
            lExpand.setVisibility(View.VISIBLE);
            // The actions view returns only for another user's comment with an empty reaction
            // list; otherwise it stays hidden from the focus step.
            if (videoReactionHolder.reactions.size() == 0 && !videoReactionHolder.ownComment) {
                lViewIfSafe.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
    }
}
