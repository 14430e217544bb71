/*
 * Hands an AttendeeResult from a CallbackAdapter to showAttendees on its selection screen target.
 * The request is kept as a field but run does not use it.
 */
package com.albelix.legend;

import app.events.CallbackAdapter;
import app.legend.AttendeeResult;
import app.network.BaseRequest;

/** Shows the attendees CallbackAdapter kind 4 read on the selection screen. */
public final class AttendeeResultTask implements Runnable {
    public final CallbackAdapter callback;
    public final AttendeeResult result;
    public final BaseRequest request;

    public AttendeeResultTask(CallbackAdapter callback, AttendeeResult result, BaseRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    /**
     * The adapter's target must be a LegendAttendeeSelectionActivity, or the cast fails.
     */
    @Override
    public void run() {
        ((LegendAttendeeSelectionActivity) callback.target).showAttendees(result);
    }
}
