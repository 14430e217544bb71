/*
 * Reports request outcomes for the schedule details screen, posting each one to its UI thread as a
 * runnable that receives this callback. It serves two request families. BaseRequest results are
 * routed by mode: modes 0, 1, 2 and 4 have their own success tasks and other modes use a status
 * task. ApiRequest results ignore the mode and always become TaskRunnable code 3 or
 * LegendFailureTask code 12. handleEvent and handleResult only forward to the ApiRequest
 * overloads.
 */
package app.clicks;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.requests.ScheduleBookingRequest;
import app.requests.ScheduleStatusRequest;
import app.tasks.LegendFailureTask;
import app.tasks.TaskRunnable;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.ScheduleActionDoneTask;
import com.albelix.legend.ScheduleBookingDoneTask;
import com.albelix.legend.ScheduleCartDoneTask;
import com.albelix.legend.ScheduleItemFailedTask;
import com.albelix.legend.ScheduleItemLoadedTask;
import com.albelix.legend.ScheduleStatusDoneTask;
import com.albelix.legend.modal.LegendCart;
import com.albelix.legend.modal.LegendScheduleItem;

public final class ScheduleDetailsCallback implements RequestContext, RequestCallbacks {
    public final int mode;
    public final LegendActivityScheduleDetails activity;
    /** The same screen, under the names the result tasks read. */
    public final LegendActivityScheduleDetails details;
    public final LegendActivityScheduleDetails screen;

    public ScheduleDetailsCallback(LegendActivityScheduleDetails activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.details = activity;
        this.screen = activity;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object result) {
        // Modes 1, 2, 4 and the default each cast the result to a different type, so a request
        // wired to the wrong mode fails with ClassCastException.
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new ScheduleActionDoneTask(this, baseRequest));
                return;
            case 1:
                this.activity.runOnUiThread(new ScheduleItemLoadedTask(this, (LegendScheduleItem) result, baseRequest));
                return;
            case 2:
                // The success result here is itself a ScheduleBookingRequest, not a separate
                // payload.
                this.activity.runOnUiThread(new ScheduleBookingDoneTask(this, (ScheduleBookingRequest) result, baseRequest));
                return;
            case 4:
                this.activity.runOnUiThread(new ScheduleCartDoneTask(this, (LegendCart) result, baseRequest));
                return;
            // Mode 3 and any unlisted mode land here and expect a ScheduleStatusRequest.
            default:
                // This task takes the request before the result, unlike the other tasks in this
                // switch.
                this.activity.runOnUiThread(new ScheduleStatusDoneTask(this, baseRequest, (ScheduleStatusRequest) result));
                return;
        }
    }

    @Override
    public void onError(BaseRequest baseRequest, ApiException apiException) {
        // Failure codes by mode: 0 gives 5, 2 gives 9, 4 gives 13, and any other mode except 1
        // gives 14. Mode 1 uses its own item task.
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 5));
                return;
            case 1:
                this.activity.runOnUiThread(new ScheduleItemFailedTask(this, apiException, baseRequest));
                return;
            case 2:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 9));
                return;
            case 4:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 13));
                return;
            default:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 14));
                return;
        }
    }

    @Override
    public void onError(ApiRequest request, ApiException exception) {
        this.activity.runOnUiThread(new LegendFailureTask(this, exception, request, 12));
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object result) {
        this.activity.runOnUiThread(new TaskRunnable(3, this, apiRequest));
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object result) {
        onSuccess(apiRequest, result);
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException exception) {
        onError(apiRequest, exception);
    }
}
