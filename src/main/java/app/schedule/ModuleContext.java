package app.schedule;

import com.albelix.gsClass.GSActivityScheduleDetails;

import app.dispatch.ResultTask;
import common.ModuleHolder;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Holds the GS details screen for the results of its booking-list reload (ResultTask 18/19) and
 * of a cancellation (success: ModuleHolder 30 with CANCELLED; failure: ResultTask 11). A dialog
 * started from it (ClickDispatcher 17) closes the screen when its module has no scope.
 */
public final class ModuleContext implements RequestContext {
    public final GSActivityScheduleDetails activity;
    /** successCase of a cancellation: its result goes to ModuleHolder 30. */
    public static final int CANCELLED = -2;
    /** Case run with the result; -1 when the success has no handler here. */
    public final int successCase;
    public final int failureCase;

    public ModuleContext(GSActivityScheduleDetails activity, int successCase, int failureCase) {
        this.activity = activity;
        this.successCase = successCase;
        this.failureCase = failureCase;
    }

    @Override
    public void dispatchOnUiThread(BaseRequest request, Object result) {
        if (successCase == CANCELLED) {
            activity.runOnUiThread(new ModuleHolder(30, this, result, false));
        } else if (successCase >= 0) {
            activity.runOnUiThread(new ResultTask(this, result, request, successCase));
        }
    }

    @Override
    public void notifyResult(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new ResultTask(this, error, request, failureCase));
    }
}
