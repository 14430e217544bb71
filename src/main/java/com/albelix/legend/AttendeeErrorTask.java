package com.albelix.legend;

import app.adapter.CallbackDispatcher;
import app.network.ApiException;
import app.network.BaseRequest;

/** Shows the error of adapter CallbackDispatcher kind 5 (reading the attendees) on the selection screen. */
public final class AttendeeErrorTask implements Runnable {
    public final CallbackDispatcher callback;
    public final ApiException error;
    public final BaseRequest request;

    public AttendeeErrorTask(CallbackDispatcher callback, ApiException error, BaseRequest request) {
        this.callback = callback;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        ((LegendAttendeeSelectionActivity) callback.target).showError(error);
    }
}
