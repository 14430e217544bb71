package com.albelix.blClass;

import app.events2.ScheduleDetailsCallback;
import app.network.ApiException;
import app.network.BaseRequest;

/**
 * Runs on the schedule details screen's UI thread when booking failed: the loading state and the
 * progress dialog go away and the server's error title and description are shown.
 */
public final class ScheduleRequestFailureTask implements Runnable {
    public final ScheduleDetailsCallback owner;
    public final ApiException exception;
    public final BaseRequest request;

    public ScheduleRequestFailureTask(ScheduleDetailsCallback owner, ApiException exception, BaseRequest request) {
        this.owner = owner;
        this.exception = exception;
        this.request = request;
    }

    @Override
    public void run() {
        BLActivityScheduleDetails details = this.owner.details;
        details.hideLoading();
        details.showDialog(this.exception.getError(), this.exception.getDescription(), null);
        details.dismissProgress();
    }
}
