// Parts of src/main/java/com/albelix/utils/TaskRunnable.java left out of the build: library internals with no public API
// (kinds 14: ViewPager end-scroll runnable; 19: AutoScrollHelper scroll-animation runnable (ListPopupWindow);
// 26: ToolbarActionBar menu invalidator; 27: a Play services connection timeout; 17: a library runnable's deferred
// call, constructed by no app code). Kept verbatim; not compiled.

// imports these kinds used
import client.ClientConnection;
import deferred.DeferredAction;
import menus.ActionMenu;
import popup.PopupListView;
import scroll.ListAutoScroller;
import scroll.RampScroller;
import toolbar.ToolbarController;

// run(), kind 14
            case 14:
                /**
                 * Scroll state is set to 0 on the pager before q() runs.
                 */
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;

// run(), kind 19
            case 19:
                // One animation step of the list auto-scroll.
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                PopupListView listTarget = autoScroller.target;
                RampScroller scroller = autoScroller.scroller;
                /**
                 * With animating false the step returns without reposting, which ends the loop.
                 */
                if (autoScroller.animating) {
                    // A reset restarts the ramp: startTime and lastTime become now, stopTime -1
                    // means no stop was requested, and rampValue restarts at 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1;
                        scroller.lastTime = scroller.startTime;
                        scroller.rampValue = 0.5f;
                    }
                    long stopTime = scroller.stopTime;
                    // Example: stopTime 1000 and rampDownDuration 500 keep stepping until the
                    // clock passes 1500, then animating is cleared; a stopTime of zero or less
                    // never ends the ramp here.
                    if (stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.rampDownDuration + stopTime) {
                        if (!autoScroller.canScroll()) {
                            autoScroller.animating = false;
                            return;
                        }
                        // The list is sent one ACTION_CANCEL event (action 3) stamped now, then
                        // the obtained event is recycled.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            listTarget.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastTime of 0 means the ramp was never started, which throws.
                        if (scroller.lastTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.valueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scroller.lastTime;
                            scroller.lastTime = currentAnimationTimeMillis;
                            // The factor -4v²+4v is 0 at v=0 and v=1 and peaks at 1 for v=0.5;
                            // e.g. v=0.5, 16 ms elapsed and velocity 0.5 scroll by 8, and the int
                            // cast truncates toward zero.
                            autoScroller.listView.scrollListBy((int) (((((-4.0f) * value) * value) + (4.0f * value)) * ((float) elapsed) * scroller.velocity));
                            WeakHashMap viewMap = androidx.core.view.w0_2.a;
                            // Reposting this runnable for the next animation frame repeats the
                            // step until a check above stops it.
                            listTarget.postOnAnimation(this);
                            return;
                        }
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;

// run(), kind 26
            case 26:
                ToolbarController toolbarController = (ToolbarController) this.target;
                Window.Callback callback = toolbarController.windowCallback;
                Menu menu = toolbarController.getMenu();
                ActionMenu actionMenu = menu instanceof ActionMenu ? (ActionMenu) menu : null;
                /**
                 * ActionMenu updates are suspended during the rebuild and resumed in finally, even
                 * if a callback throws.
                 */
                if (actionMenu != null) {
                    actionMenu.suspendUpdates();
                }
                try {
                    menu.clear();
                    // Panel 0 is the options panel; if creating or preparing it fails the menu is
                    // cleared, leaving it empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (actionMenu != null) {
                        actionMenu.resumeUpdates();
                    }
                }

// run(), kind 27
            case 27:
                ClientConnection clientConnection = (ClientConnection) this.target;
                /**
                 * isPending and fail run under one class-wide LOCK, so they stay together for any
                 * code taking that lock; a connection no longer pending is left as is.
                 */
                synchronized (ClientConnection.LOCK) {
                    if (clientConnection.isPending()) {
                        clientConnection.fail(15);
                    }
                }
                return;

// run(), kind 17
            case 17:
                ((DeferredAction) this.target).execute();
                return;
