package app.clicks;

import com.albelix.legend.LegendActivityListActivity;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.LegendFailureTask;

/**
 * Receives the Legend activity list for its screen; the loaded list (LegendFailureTask kind 3)
 * and an error (kind 4) are handed to the screen on its UI thread.
 */
public final class ActivityListCallbacks implements RequestContext {
    public final LegendActivityListActivity activity;

    public ActivityListCallbacks(LegendActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        activity.runOnUiThread(new LegendFailureTask(this, result, request, 3));
    }

    @Override
    public void onError(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new LegendFailureTask(this, error, request, 4));
    }
}
