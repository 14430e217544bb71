package androidx.activity.compose;

import app.splash.CrashSyncTask;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.MigrationCallback;

/**
 * The app's merged MigrationCallback lambda (it was placed in this package by the obfuscator).
 * Kind 28: the splash screen's migration callback. Once the migration has run, the startup checks
 * begin; if it failed, the failure dialog (CrashSyncTask 1) shows instead, and its OK logs out and
 * then starts the checks.
 */
public final class b_2 implements MigrationCallback {
    public final Object owner;
    public final int kind;
    public boolean failed;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            default:
                SplashActivity activity = (SplashActivity) this.owner;
                if (this.failed) {
                    new CrashSyncTask(activity, 1).run();
                    return;
                }
                activity.runStartupChecks();
                return;
        }
    }

    /** Called before onComplete when the last attempt failed. */
    @Override
    public final void onError(String message) {
        this.failed = true;
    }
}
