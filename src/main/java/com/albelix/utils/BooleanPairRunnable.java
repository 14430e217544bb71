package com.albelix.utils;

/**
 * Calls e on the target with a flag pair chosen by kind: 0 gives (true, false), 1 gives (true,
 * true), and any other value gives (false, true).
 */
public final class BooleanPairRunnable implements Runnable {
    public final int kind;
    public final MigrationCallback target;

    public BooleanPairRunnable(MigrationCallback migrationCallback, int i) {
        this.kind = i;
        this.target = migrationCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((androidx.activity.compose.b_2) this.target).e(true, false);
                return;
            case 1:
                ((androidx.activity.compose.b_2) this.target).e(true, true);
                return;
            default:
                ((androidx.activity.compose.b_2) this.target).e(false, true);
                return;
        }
    }
}
