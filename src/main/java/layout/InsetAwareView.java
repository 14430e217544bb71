package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that keeps clear of the system bars: the window insets listener stores the start,
 * top and end system window insets here and calls applyInsets, which pads the content by them.
 */
public class InsetAwareView extends FrameLayout {
    public int insetStart;
    public int insetTop;
    public int insetEnd;

    public InsetAwareView(Context context) {
        super(context);
    }

    public InsetAwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pads the content by the stored insets; the bottom padding stays as it is. */
    public void applyInsets() {
        setPaddingRelative(insetStart, insetTop, insetEnd, getPaddingBottom());
    }
}
