package console;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the developer console's screen weakly, so a request still running after the screen is
 * gone does not keep it alive; its result is dropped when the screen has been collected.
 */
public final class WeakActivityRef {
    public final WeakReference<Activity> activityRef;

    public WeakActivityRef(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
