package app.splash;

/**
 * Posted on the UI thread once the anonymous MF user request has answered: 0 after success, 1 after
 * failure (the failure is already recorded by AnonymousLoginCallbacks). Either way the startup
 * checks run again, bounded by the splash's pass limit.
 */
public final class AnonymousLoginResultTask implements Runnable {
    public final int type;
    public final AnonymousLoginCallbacks callbacks;

    public AnonymousLoginResultTask(AnonymousLoginCallbacks callbacks, int type) {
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
