package com.albelix.mfClass;

import androidx.fragment.app.FragmentActivity;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * Answers the schedule list request of a ScheduleListFragment on the UI thread: the loaded items
 * go to the fragment, a failure to MfActionRunnable 13.
 */
public final class ScheduleListCallback implements RequestCallbacks {

    public final ScheduleListFragment fragment;

    public ScheduleListCallback(ScheduleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> fragment.onScheduleLoaded(request));
        }
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new MfActionRunnable(this, request, error, 13));
        }
    }
}
