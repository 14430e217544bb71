package app.schedule;

import com.albelix.gsClass.GSActivityScheduleList;

import app.dispatch.ResultTask;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Holds the GS schedule list for the result of its list request: the items and filters
 * (ResultTask 20) or the error (ResultTask 21).
 */
public final class ListContext implements RequestContext {
    public final GSActivityScheduleList activity;

    public ListContext(GSActivityScheduleList activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchOnUiThread(BaseRequest request, Object result) {
        activity.runOnUiThread(new ResultTask(this, result, request, 20));
    }

    @Override
    public void notifyResult(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new ResultTask(this, error, request, 21));
    }
}
