// Parts of src/main/java/app/dispatch/ResultTask.java left out of the build: material AppBarLayout HeaderBehavior fling runnable internals with no public API (kind 8; no app code constructs it). Kept verbatim; not compiled.

// imports the left-out parts used
import app.appbar.FlingBehavior;
import com.google.android.material.appbar.AppBarLayout;

// run(), kind 8 (app bar fling step)
            case 8:
                // Keeps an app bar fling going until the scroller has finished.
                CoordinatorLayout parent = (CoordinatorLayout) this.payload;
                FlingBehavior flingBehavior = (FlingBehavior) this.owner;
                View view = (View) this.request;
                // A null view or scroller ends the animation loop with no further work.
                if (view == null || flingBehavior.scroller == null) {
                    return;
                }
                // Once the scroller has finished, the layout is settled and the task is not posted
                // again, which ends the loop.
                if (!flingBehavior.scroller.computeScrollOffset()) {
                    // Both casts assume the behaviour is an AppBarLayout.BaseBehavior and the view
                    // is an AppBarLayout.
                    AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) flingBehavior;
                    AppBarLayout layout = (AppBarLayout) view;
                    behavior.G(parent, layout);
                    if (layout.isLiftOnScroll()) {
                        layout.f(layout.g(AppBarLayout.BaseBehavior.D(parent)));
                    }
                    return;
                }
                flingBehavior.applyTopOffset(parent, view, flingBehavior.scroller.getCurrY());
                // Posting this same instance again runs it on the next animation frame. The offset
                // therefore follows the scroller frame by frame until it reports no more movement.
                view.postOnAnimation(this);
                return;
