package app.schedule;

import com.albelix.gsClass.GSActivityScheduleDetails;

import app.dispatch.ResultTask;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Holds the GS details screen for the results of its booking-side requests: a class booking
 * (ResultTask 9/10), its price (12/13) and an activity booking (16/17). The success and failure
 * cases are given by the request that uses the holder. ClickDispatcher 16 reads the screen back
 * from the finished task.
 */
public final class CartHolder implements RequestContext {
    public final GSActivityScheduleDetails activity;
    public final int successCase;
    public final int failureCase;

    public CartHolder(GSActivityScheduleDetails activity, int successCase, int failureCase) {
        this.activity = activity;
        this.successCase = successCase;
        this.failureCase = failureCase;
    }

    @Override
    public void dispatchOnUiThread(BaseRequest request, Object result) {
        activity.runOnUiThread(new ResultTask(this, result, request, successCase));
    }

    @Override
    public void notifyResult(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new ResultTask(this, error, request, failureCase));
    }
}
