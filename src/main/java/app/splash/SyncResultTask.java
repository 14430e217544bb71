package app.splash;

/**
 * Posted on the UI thread once a splash sync request (app config, conversation creation) has
 * answered: 0 after success, 1 after failure. Either way the startup checks run again, bounded by
 * the splash's pass limit.
 */
public final class SyncResultTask implements Runnable {
    public final int type;
    public final SplashSyncCallbacks callbacks;

    public SyncResultTask(SplashSyncCallbacks callbacks, int type) {
        this.type = type;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                this.callbacks.activity.runStartupChecks();
                return;
        }
    }
}
