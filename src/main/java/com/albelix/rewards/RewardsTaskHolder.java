/*
 * Takes a redeem request's outcome for RewardDetailActivity and posts it to that screen's UI
 * thread, as DispatchRunnable 11 on success or 12 on failure.
 */
package com.albelix.rewards;

import app.core.ApiRequest;
import app.network.ApiException;
import com.albelix.mfClass.DispatchRunnable;
import rewardsapi.RedeemResult;

/** Hands a redeem's outcome to the reward detail screen on its UI thread. */
public class RewardsTaskHolder implements RewardsListener {
    public final RewardDetailActivity activity;

    public RewardsTaskHolder(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        RedeemResult result = (RedeemResult) o;
        // The status texts are filled in on the calling thread before the runnable is posted, so
        // they are ready when it runs.
        activity.status.title = result.title;
        activity.status.description = result.description;
        activity.runOnUiThread(new DispatchRunnable(11, this, result));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        activity.runOnUiThread(new DispatchRunnable(12, this, apiException));
    }
}
