package com.albelix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posting work to a thread's queue.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    /** Posts task to handler, or to the main thread when handler is null. */
    public static void post(Handler handler, Runnable task) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(task);
    }
}
