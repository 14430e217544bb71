package com.albelix.blClass;

import com.albelix.odysseyhealthclubs.R;

import app.events2.ScheduleDetailsResultCallback;
import app.network.ApiException;

/**
 * Runs on the schedule details screen's UI thread when the deep link for sharing the class could
 * not be made (ScheduleDetailsResultCallback 0): the progress goes away and the error is shown
 * with the fixed "deep link failed" title and message, not the server's.
 */
public final class DeepLinkFailureTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final ApiException exception;

    public DeepLinkFailureTask(ScheduleDetailsResultCallback callback, ApiException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        BLActivityScheduleDetails details = this.callback.details;
        details.hideProgress();
        this.exception.setErrorRes(R.string.create_deep_link_failed_title);
        this.exception.setDescriptionRes(R.string.create_deep_link_failed_message);
        BLActivityScheduleDetails.showApiError(details, this.exception);
    }
}
