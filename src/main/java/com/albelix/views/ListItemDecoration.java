/*
 * Draws a one-pixel divider below each list row. getItemOffsets reserves a one-pixel gap under
 * every item, and onDraw paints that gap behind the children.
 */
package com.albelix.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel light grey line under each row of a list. */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ListItemDecoration() {
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A bottom offset of 1 pushes the next row down by one pixel, so the line drawn in onDraw
        // does not cover any row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the child's bottom edge to bottom + 1, which is exactly the
            // reserved pixel. Only attached children are visited, so rows that are not laid out
            // get no line.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
