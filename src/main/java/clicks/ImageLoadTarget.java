package clicks;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * The Glide target a loaded image is drawn into: the image view it fills. kind names the caller
 * (3, the membership card's banner, TaskRunnable 22).
 */
public class ImageLoadTarget extends DrawableImageViewTarget {
    public final int kind;

    public ImageLoadTarget(ImageView view, int kind) {
        super(view);
        this.kind = kind;
    }
}
