/*
 * Carries a memberships result back to the membership screen: run casts the callback's target to
 * LegendMembershipActivity and hands it the result, while the stored request is not used by run.
 */
package com.albelix.legend;

import app.events.CallbackAdapter;
import app.legend.LegendResult;
import app.network.BaseRequest;

/** Shows the memberships CallbackAdapter kind 5 read on the membership screen. */
public final class LegendResultTask implements Runnable {
    public final CallbackAdapter callback;
    public final LegendResult result;
    public final BaseRequest request;

    public LegendResultTask(CallbackAdapter callback, LegendResult result, BaseRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    @Override
    public void run() {
        ((LegendMembershipActivity) callback.target).showMemberships(result);
    }
}
