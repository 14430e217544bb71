/*
 * Handles touch events for several kinds of target, casting target to the class the mode expects.
 * Modes 0, 1, 5 and the default return the target screen's isLoading flag, so touches are consumed
 * while loading. Mode 2 pans and taps a preview image. Mode 3 dims a view while it is pressed.
 * Mode 4 forwards a press to a TouchTarget. Mode 6 arms a delayed popup action on a press inside a
 * showing popup and cancels it on release.
 */
package app.clicks;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.popup.PopupController;
import app.popup.PopupRunnable;
import app.widgets.TouchTarget;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.utils.PreviewImageView;
import com.albelix.views.PressEffect;

// One touch listener class shared by several screens; the mode picks the behaviour.
public final class ViewTouchHandler implements View.OnTouchListener {
    public final int mode;
    /**
     * Its real type depends on mode; a mismatch throws ClassCastException on the first touch.
     */
    public final Object target;

    public ViewTouchHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return ((MyBookingsListViewActivity) this.target).isLoading;
            case 1:
                return ((MFBookingsListViewActivity) this.target).isLoading;
            case 2:
                PreviewImageView previewImageView = (PreviewImageView) this.target;
                PointF start = previewImageView.start;
                PointF last = previewImageView.last;
                previewImageView.scaleDetector.onTouchEvent(motionEvent);
                previewImageView.gestureDetector.onTouchEvent(motionEvent);
                PointF current = new PointF(motionEvent.getX(), motionEvent.getY());
                // Masked action codes: 0 down, 1 up, 2 move, 6 pointer up.
                int action = motionEvent.getActionMasked();
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            if (action == 6) {
                                // A lifting pointer drops out of pan mode, and panning only
                                // resumes after a new down event.
                                previewImageView.touchMode = 0;
                            }
                        } else if (previewImageView.touchMode == 1) {
                            // only pan along an axis where the scaled content is larger than the view
                            float translateX = 0.0f;
                            float deltaX = current.x - last.x;
                            float deltaY = current.y - last.y;
                            float viewWidth = previewImageView.viewWidth;
                            float scaledWidth = previewImageView.contentWidth * previewImageView.scale;
                            // For example, content 500 wide at scale 2 is 1000 against a 720-wide
                            // view, so the horizontal delta applies. At scale 1 it is 500, and X
                            // stays put.
                            if (scaledWidth > viewWidth) {
                                translateX = deltaX;
                            }
                            float viewHeight = previewImageView.viewHeight;
                            previewImageView.matrix.postTranslate(translateX, previewImageView.contentHeight * previewImageView.scale <= viewHeight ? 0 : deltaY);
                            // The moved matrix is corrected by clampTranslation before last moves
                            // to the current point, so the next delta is measured from here.
                            previewImageView.clampTranslation();
                            last.set(current.x, current.y);
                        }
                    } else {
                        previewImageView.touchMode = 0;
                        // a release close to the press point counts as a click
                        int dx = (int) Math.abs(current.x - start.x);
                        int dy = (int) Math.abs(current.y - start.y);
                        // For example, a release 2 pixels off in each direction clicks, but 3 or
                        // more in either direction does not. The int cast truncates 2.9 to 2.
                        if (dx < 3 && dy < 3) {
                            previewImageView.performClick();
                        }
                    }
                } else {
                    last.set(current);
                    start.set(last);
                    previewImageView.touchMode = 1;
                }
                // The matrix is applied and the view redrawn on every event. Returning true keeps
                // this view receiving the rest of the gesture.
                previewImageView.setImageMatrix(previewImageView.matrix);
                previewImageView.invalidate();
                return true;
            case 3:
                // Mode 3 uses getAction rather than the masked action, so pointer events carrying
                // index bits fall to the unhandled branch.
                int action2 = motionEvent.getAction();
                boolean handled = true;
                if (action2 != 0) {
                    if (action2 == 1) {
                        view.setAlpha(1.0f);
                        PressEffect pressEffect = (PressEffect) this.target;
                        if (pressEffect.animateOnRelease) {
                            view.startAnimation(pressEffect.releaseAnimation);
                        }
                    } else {
                        if (action2 == MotionEvent.ACTION_CANCEL) {
                            view.setAlpha(1.0f);
                        }
                        // Moves, cancels and other actions return false so the event continues to
                        // the view's own handling; only cancel also restores full alpha.
                        handled = false;
                    }
                } else {
                    view.setAlpha(0.7f);
                }
                return handled;
            case 4:
                TouchTarget touchTarget = (TouchTarget) this.target;
                if (motionEvent.getAction() == 0) {
                    touchTarget.onTouchDown();
                }
                return false;
            case 5:
                return ((MFAgreementsListActivity) this.target).isLoading;
            case 6:
                PopupController popupController = (PopupController) this.target;
                PopupRunnable delayedRunnable = popupController.delayedRunnable;
                Handler handler = popupController.handler;
                PopupWindow popupWindow = popupController.popupWindow;
                int action3 = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // The press must fall inside the popup's size measured from 0. For example, a
                // 200-wide popup accepts x from 0 to 199.
                if (action3 == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    // The runnable fires after 250 ms unless an up event removes it first.
                    handler.postDelayed(delayedRunnable, 250L);
                } else if (action3 == 1) {
                    handler.removeCallbacks(delayedRunnable);
                }
                return false;
            default:
                return ((BLMyBookingsViewActivity) this.target).isLoading;
        }
    }
}
