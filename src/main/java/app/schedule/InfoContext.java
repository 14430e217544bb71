package app.schedule;

import com.albelix.gsClass.GSActivityScheduleDetails;

import app.dispatch.ResultTask;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Holds the GS details screen for the result of its info request: the item and its pricing
 * (ResultTask 14) or the error (ResultTask 15).
 */
public final class InfoContext implements RequestContext {
    public final GSActivityScheduleDetails activity;

    public InfoContext(GSActivityScheduleDetails activity) {
        this.activity = activity;
    }

    /** The result is the InfoRequest itself. */
    @Override
    public void dispatchOnUiThread(BaseRequest request, Object result) {
        activity.runOnUiThread(new ResultTask(this, result, request, 14));
    }

    @Override
    public void notifyResult(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new ResultTask(this, error, request, 15));
    }
}
