package com.albelix.blClass;

import app.dispatch2.DispatchAdapter;
import app.network.ApiException;
import app.network.BaseRequest;

/**
 * Runs on the schedule details screen's UI thread when cancelling a booking failed: the loading
 * state and the progress dialog go away and the server's error title and description are shown.
 */
public final class ScheduleFailureTask implements Runnable {
    public final DispatchAdapter owner;
    public final ApiException exception;
    public final BaseRequest request;

    public ScheduleFailureTask(DispatchAdapter owner, ApiException exception, BaseRequest request) {
        this.owner = owner;
        this.exception = exception;
        this.request = request;
    }

    @Override
    public void run() {
        BLActivityScheduleDetails details = (BLActivityScheduleDetails) this.owner.target;
        details.hideLoading();
        details.showDialog(this.exception.getError(), this.exception.getDescription(), null);
        details.dismissProgress();
    }
}
