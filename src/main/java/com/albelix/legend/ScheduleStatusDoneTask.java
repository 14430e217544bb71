package com.albelix.legend;

import android.app.Activity;

import app.clicks.ScheduleDetailsCallback;
import app.network.BaseRequest;
import app.requests.ScheduleStatusRequest;

/** The session was reserved for the member (the booking step ReserveItem): it keeps the reservation id and the screen reports a change to its caller. */
public final class ScheduleStatusDoneTask implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final BaseRequest request;
    public final ScheduleStatusRequest status;

    public ScheduleStatusDoneTask(ScheduleDetailsCallback callback, BaseRequest request, ScheduleStatusRequest status) {
        this.callback = callback;
        this.request = request;
        this.status = status;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        if (details.scheduleItem != null && status.reservationId != null) {
            details.scheduleItem.reservationId = status.reservationId;
        }
        details.steps.remove(LegendActivityScheduleDetails.ScheduleStep.ReserveItem);
        details.setResult(Activity.RESULT_OK);
        details.refreshContent();
    }
}
