/*
 * Routes the outcome of loading requests for the schedule details screen to its UI thread, one
 * runnable per mode. On success, modes 0 and 1 ignore the result and post a lookup or confirm
 * task. Mode 2 casts the result to an ArrayList of items, and any other mode casts it to a
 * ScheduleInfoRequest. On error, modes 0 and 1 post LegendFailureTask codes 7 and 8. Mode 2 and
 * the rest post their own failure tasks, which take the request before the exception.
 */
package app.clicks;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.requests.ScheduleInfoRequest;
import app.tasks.LegendFailureTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.ScheduleConfirmDoneTask;
import com.albelix.legend.ScheduleInfoDoneTask;
import com.albelix.legend.ScheduleInfoFailedTask;
import com.albelix.legend.ScheduleItemsFailedTask;
import com.albelix.legend.ScheduleItemsLoadedTask;
import com.albelix.legend.ScheduleLookupDoneTask;

import java.util.ArrayList;

public final class ScheduleDetailsLoadCallback implements RequestContext {
    public final int mode;

    /**
     * The screen fields are declared below the constructor but are final, so each is assigned
     * exactly once here.
     */
    public ScheduleDetailsLoadCallback(LegendActivityScheduleDetails scheduleDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = scheduleDetailsActivity;
        this.details = scheduleDetailsActivity;
    }

    public final LegendActivityScheduleDetails activity;
    /** The same screen, under the name the result tasks read. */
    public final LegendActivityScheduleDetails details;

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object result) {
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new ScheduleLookupDoneTask(this, baseRequest));
                return;
            case 1:
                this.activity.runOnUiThread(new ScheduleConfirmDoneTask(this, baseRequest));
                return;
            case 2:
                // A result that is not an ArrayList throws ClassCastException here before any task
                // is posted.
                this.activity.runOnUiThread(new ScheduleItemsLoadedTask(this, (ArrayList) result, baseRequest));
                return;
            default:
                this.activity.runOnUiThread(new ScheduleInfoDoneTask(this, (ScheduleInfoRequest) result, baseRequest));
                return;
        }
    }

    @Override
    public final void onError(BaseRequest baseRequest, ApiException apiException) {
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 7));
                return;
            case 1:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 8));
                return;
            case 2:
                this.activity.runOnUiThread(new ScheduleItemsFailedTask(this, baseRequest, apiException));
                return;
            default:
                this.activity.runOnUiThread(new ScheduleInfoFailedTask(this, baseRequest, apiException));
                return;
        }
    }
}
