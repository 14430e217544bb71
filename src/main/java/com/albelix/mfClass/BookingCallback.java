package com.albelix.mfClass;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * Answers the booking request of a schedule detail screen on its UI thread: MfActionRunnable 1 for
 * a booking made, 2 for a failed one.
 */
public final class BookingCallback implements RequestCallbacks {

    public final MFActivityScheduleDetail activity;

    public BookingCallback(MFActivityScheduleDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        activity.runOnUiThread(new MfActionRunnable(this, request, result, 1));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(new MfActionRunnable(this, request, error, 2));
    }
}
