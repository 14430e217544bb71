package com.albelix.rewards;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import com.albelix.mfClass.DispatchRunnable;

/**
 * Hands a rewards request's outcome to the rewards screen on its UI thread. kind 0: the reward
 * history (a list); kind 1: the points summary.
 */
public class RewardsCallbackHandler implements RequestCallbacks {
    public final RewardsActivity target;
    public final int kind;

    public RewardsCallbackHandler(RewardsActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        target.runOnUiThread(new DispatchRunnable(kind == 0 ? 13 : 15, this, o));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        target.runOnUiThread(new DispatchRunnable(kind == 0 ? 14 : 16, this, apiException));
    }
}
