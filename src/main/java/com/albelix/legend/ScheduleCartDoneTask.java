package com.albelix.legend;

import com.albelix.legend.modal.LegendCart;

import app.clicks.ScheduleDetailsCallback;
import app.network.BaseRequest;

/** A cart was created for the booking (the booking step CreateCart): the screen keeps it for the next steps. */
public final class ScheduleCartDoneTask implements Runnable {
    public final ScheduleDetailsCallback callback;
    public final LegendCart cart;
    public final BaseRequest request;

    public ScheduleCartDoneTask(ScheduleDetailsCallback callback, LegendCart cart, BaseRequest request) {
        this.callback = callback;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callback.details;
        if (details.isFinishing() || details.isDestroyed()) {
            return;
        }
        details.hideProgress();
        details.cart = cart;
        details.steps.remove(LegendActivityScheduleDetails.ScheduleStep.CreateCart);
        details.runSteps();
    }
}
