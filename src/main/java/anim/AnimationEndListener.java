package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cells.VideoPreviewHolder;
import com.albelix.bradaLor.PlayListActivityDetail;

/**
 * Ends the preview banner's fade-out: once the banner has faded to transparent it is taken out of
 * the layout. Kind 14: the banner of a stream detail screen (PlayListActivityDetail). Kind 15: the
 * banner of a video preview cell (VideoPreviewHolder).
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimationEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 14:
                ((PlayListActivityDetail) this.target).previewBanner.setVisibility(View.GONE);
                return;
            default:
                ((VideoPreviewHolder) this.target).previewBanner.setVisibility(View.GONE);
                return;
        }
    }
}
