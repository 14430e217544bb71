package com.albelix.legend;

import android.app.Activity;

import app.clicks.ScheduleDetailsCallback;
import app.network.BaseRequest;

/** The order holding the session was confirmed: the session is booked, so the cart is done with and the screen reports a change to its caller. */
public final class ScheduleActionDoneTask implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final BaseRequest request;

    public ScheduleActionDoneTask(ScheduleDetailsCallback callback, BaseRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        details.steps.remove(LegendActivityScheduleDetails.ScheduleStep.ConfirmOrder);
        details.cart = null;
        details.setResult(Activity.RESULT_OK);
        details.refreshContent();
    }
}
