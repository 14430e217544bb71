package app.clicks;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide target that shows a loaded image in an ImageView. kind 5: the TagListActivity header.
 */
public class ImageTarget extends DrawableImageViewTarget {
    public final int kind;

    public ImageTarget(ImageView view, int kind) {
        super(view);
        this.kind = kind;
    }
}
