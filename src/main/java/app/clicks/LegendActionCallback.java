package app.clicks;

import com.albelix.legend.LegendActivityScheduleDetails;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.LegendFailureTask;

/**
 * Receives the session screen's side requests, handed to it on its UI thread. Mode 0: the
 * contact's group members (LegendFailureTask kind 20, error 21). Mode 1: the deep link made for
 * a share or add-to-calendar action, whose request tag holds the action string; the result is the
 * DeepLinkInfo (kind 24, error 25).
 */
public final class LegendActionCallback implements RequestContext {
    public static final int CONTACT_GROUP_MEMBERS = 0;
    public static final int DEEP_LINK = 1;

    public final LegendActivityScheduleDetails activity;
    public final int mode;

    public LegendActionCallback(LegendActivityScheduleDetails activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        if (mode == CONTACT_GROUP_MEMBERS) {
            activity.runOnUiThread(new LegendFailureTask(this, result, request, 20));
        } else {
            activity.runOnUiThread(new LegendFailureTask(this, request, result, 24));
        }
    }

    @Override
    public void onError(BaseRequest request, ApiException error) {
        if (mode == CONTACT_GROUP_MEMBERS) {
            activity.runOnUiThread(new LegendFailureTask(this, error, request, 21));
        } else {
            activity.runOnUiThread(new LegendFailureTask(this, request, error, 25));
        }
    }
}
