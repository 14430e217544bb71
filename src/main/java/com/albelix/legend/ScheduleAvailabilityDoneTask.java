package com.albelix.legend;

import android.app.Activity;

import app.clicks.ScheduleDetailsResultCallback;
import app.network.BaseRequest;
import app.requests.ScheduleAvailabilityRequest;

/** The member was put on the session's waiting list: the screen reports a change to its caller and reads the session again. */
public final class ScheduleAvailabilityDoneTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final BaseRequest request;
    public final ScheduleAvailabilityRequest waitlist;

    public ScheduleAvailabilityDoneTask(ScheduleDetailsResultCallback callback, BaseRequest request, ScheduleAvailabilityRequest waitlist) {
        this.callback = callback;
        this.request = request;
        this.waitlist = waitlist;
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
