package com.albelix.legend;

import android.app.Activity;

import app.clicks.ScheduleDetailsLoadCallback;
import app.network.BaseRequest;

/** The member's booking of the session was cancelled: the session loses its reservation and the screen reports a change to its caller. */
public final class ScheduleLookupDoneTask implements Runnable {
    public final ScheduleDetailsLoadCallback callback;
    public final BaseRequest request;

    public ScheduleLookupDoneTask(ScheduleDetailsLoadCallback callback, BaseRequest request) {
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
        if (details.scheduleItem != null) {
            details.scheduleItem.reservationId = null;
        }
        details.setResult(Activity.RESULT_OK);
        details.refreshContent();
        // The session's places and waiting list changed: it is read again.
        details.loadScheduleDetails();
    }
}
