package com.albelix.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that swipes open to show the controls behind it. The first child is the hidden control
 * area, the last child the surface; open() slides the surface aside by the control area's width.
 */
public class SwipeLayout extends FrameLayout {

    /** Told when the row has been opened. */
    public interface OnOpenListener {
        void onOpen();
    }

    private OnOpenListener onOpenListener;
    private boolean open;
    private float downX;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        if (getChildCount() < 2) {
            return;
        }
        View surface = getChildAt(getChildCount() - 1);
        surface.setTranslationX(-getChildAt(0).getWidth());
        open = true;
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    /** A horizontal drag past the touch slop opens the row (to the left) or closes it (to the right). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (dx < 0) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    public void close() {
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
        }
        open = false;
    }
}
