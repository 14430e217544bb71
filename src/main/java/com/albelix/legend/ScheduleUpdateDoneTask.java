/*
 * Applies a repeat session read to the details screen. Unless the screen is closing, progress is
 * hidden and the read session replaces the shown one before the screen redraws.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsResultCallback;
import app.network.BaseRequest;
import app.requests.ScheduleUpdateRequest;

/** The session was read again after a change: the screen shows it as it now stands. */
public final class ScheduleUpdateDoneTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final ScheduleUpdateRequest update;
    public final BaseRequest request;

    public ScheduleUpdateDoneTask(ScheduleDetailsResultCallback callback, ScheduleUpdateRequest update, BaseRequest request) {
        this.callback = callback;
        this.update = update;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        // A null item keeps the current session. Unlike the first read, loadFailed and the pending
        // steps are not touched.
        if (update.item != null) {
            details.scheduleItem = update.item;
        }
        details.refreshContent();
    }
}
