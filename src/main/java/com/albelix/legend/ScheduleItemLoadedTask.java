/*
 * Applies a finished session read to the details screen. Unless the screen is closing, progress is
 * hidden and loadFailed is cleared. The session and its id replace the screen's own, GetSession
 * leaves the pending steps and the screen redraws.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;

import app.clicks.ScheduleDetailsCallback;
import app.network.BaseRequest;

/** The session was read (the booking step GetSession): the screen shows it. */
public final class ScheduleItemLoadedTask implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final LegendScheduleItem item;
    public final BaseRequest request;

    public ScheduleItemLoadedTask(ScheduleDetailsCallback callback, LegendScheduleItem item, BaseRequest request) {
        this.callback = callback;
        this.item = item;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        details.loadFailed = false;
        // A null item keeps the previous session and id, yet GetSession is still removed from the
        // steps.
        if (item != null) {
            details.scheduleItem = item;
            details.scheduleItemId = item.getId();
        }
        details.steps.remove(LegendActivityScheduleDetails.ScheduleStep.GetSession);
        details.refreshContent();
    }
}
