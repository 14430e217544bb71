/*
 * Applies a finished details read to the details screen. Unless the screen is closing, progress
 * and the pull indicator are hidden and loadFailed is cleared. The read session, its id and its
 * product then replace the screen's own before it redraws.
 */
package com.albelix.legend;

import app.clicks.ScheduleDetailsLoadCallback;
import app.network.BaseRequest;
import app.requests.ScheduleInfoRequest;

/** The session's details were read: the screen shows them. */
public final class ScheduleInfoDoneTask implements Runnable {
    public final ScheduleDetailsLoadCallback callback;
    public final ScheduleInfoRequest info;
    public final BaseRequest request;

    public ScheduleInfoDoneTask(ScheduleDetailsLoadCallback callback, ScheduleInfoRequest info, BaseRequest request) {
        this.callback = callback;
        this.info = info;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        // Hides the pull-to-refresh indicator, so a reload that showed it ends here too.
        details.refreshHelper.refresh(false);
        details.loadFailed = false;
        // With no item in the reply, the session, id and product stay as they were, but the screen
        // still redraws.
        if (info.item != null) {
            details.scheduleItem = info.item;
            details.scheduleItemId = info.item.getId();
            details.product = info.product;
        }
        details.refreshContent();
    }
}
