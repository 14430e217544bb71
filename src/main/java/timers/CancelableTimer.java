package timers;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once on the main thread after a delay, unless cancelled first.
 */
public class CancelableTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    public CancelableTimer(long delayMillis, Runnable task) {
        this.task = task;
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
