package com.albelix.legend;

import android.app.Activity;

import app.clicks.ScheduleDetailsLoadCallback;
import app.network.BaseRequest;

/** The member was taken off the session's waiting list: the screen reports a change to its caller. */
public final class ScheduleConfirmDoneTask implements Runnable {
    public final ScheduleDetailsLoadCallback callback;
    public final BaseRequest request;

    public ScheduleConfirmDoneTask(ScheduleDetailsLoadCallback callback, BaseRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        details.setResult(Activity.RESULT_OK);
        details.refreshContent();
        // The session's places and waiting list changed: it is read again.
        details.loadScheduleDetails();
    }
}
