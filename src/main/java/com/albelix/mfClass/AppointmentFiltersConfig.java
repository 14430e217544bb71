package com.albelix.mfClass;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * Answers the bookings request of the MF bookings screen on its UI thread: MfActionRunnable 7
 * shows the list, 8 the failure.
 */
public final class AppointmentFiltersConfig implements RequestCallbacks {

    public final MFBookingsListViewActivity activity;

    public AppointmentFiltersConfig(MFBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        activity.runOnUiThread(new MfActionRunnable(this, request, result, 7));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(new MfActionRunnable(this, request, error, 8));
    }
}
