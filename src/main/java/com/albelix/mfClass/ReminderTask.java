package com.albelix.mfClass;

/**
 * Delayed start-up job, chosen by kind. App.onCreate posts kind 1 ten seconds after start.
 */
public final class ReminderTask implements Runnable {

    public final int kind;

    public ReminderTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // What kind 1 does can't be worked out from the tree: App.onCreate is its only caller.
    }
}
