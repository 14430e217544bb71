package app.clicks;

import com.albelix.legend.LegendSlotPickerActivity;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.TaskRunnable;

/**
 * Hears one day of the Legend slot picker being read (SlotsRequest): the slots go to
 * TaskRunnable 15, an error to TaskRunnable 16, both on the picker's UI thread. isRefresh says the
 * day was read again rather than for the first time.
 */
public final class GraphQLInputType implements RequestContext {
    public final LegendSlotPickerActivity activity;
    public final boolean isRefresh;

    public GraphQLInputType(LegendSlotPickerActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        activity.runOnUiThread(new TaskRunnable(15, this, result));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new TaskRunnable(16, this, error));
    }
}
