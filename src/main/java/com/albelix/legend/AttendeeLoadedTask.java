/*
 * Passes the AttendeeResult that a request produced to showAttendees on the selection screen that
 * is the callback's target. The request is stored but run does not read it.
 */
package com.albelix.legend;

import app.adapter.CallbackDispatcher;
import app.legend.AttendeeResult;
import app.network.BaseRequest;

/** Shows the attendees that adapter CallbackDispatcher kind 5 read on the selection screen. */
public final class AttendeeLoadedTask implements Runnable {
    public final CallbackDispatcher callback;
    public final AttendeeResult result;
    public final BaseRequest request;

    public AttendeeLoadedTask(CallbackDispatcher callback, AttendeeResult result, BaseRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    /**
     * callback.target must be a LegendAttendeeSelectionActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void run() {
        ((LegendAttendeeSelectionActivity) callback.target).showAttendees(result);
    }
}
