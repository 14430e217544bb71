package recycler;

import android.view.View;

/**
 * Answers a bounds check about the children of a laid-out host: which child sits at an index, how
 * many there are, where a child's decorated top and bottom lie, and how much space is left.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getChildCount();

    int getDecoratedTop(View view);

    int getDecoratedBottom(View view);

    int getRemainingSpace();
}
