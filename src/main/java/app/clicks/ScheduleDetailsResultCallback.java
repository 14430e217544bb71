/*
 * Routes outcomes of availability, booking, list and update requests to the schedule details
 * screen's UI thread, choosing the runnable by mode. Modes 0, 2 and 3 have their own cases. Every
 * other mode, including 1, takes the update-task branch and casts the result to
 * ScheduleUpdateRequest. A flash message refreshes the screen and then reloads the schedule
 * details.
 */
package app.clicks;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.requests.ScheduleAvailabilityRequest;
import app.requests.ScheduleBookingRequest;
import app.requests.ScheduleUpdateRequest;
import app.tasks.LegendFailureTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.ScheduleAvailabilityDoneTask;
import com.albelix.legend.ScheduleListFailedTask;
import com.albelix.legend.ScheduleListLoadedTask;
import com.albelix.legend.ScheduleUpdateDoneTask;
import com.albelix.legend.ScheduleUpdateFailedTask;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.ArrayList;

public final class ScheduleDetailsResultCallback implements RequestContext, FlashMessageListener {
    public final int mode;
    public final LegendActivityScheduleDetails activity;
    /** The same screen, under the name the result tasks read. */
    public final LegendActivityScheduleDetails details;

    public ScheduleDetailsResultCallback(LegendActivityScheduleDetails scheduleDetailsActivity, int mode) {
        this.mode = mode;
        this.activity = scheduleDetailsActivity;
        this.details = scheduleDetailsActivity;
    }

    @Override
    public void onMessage(FlashMessage flashMessage) {
        // This runs directly on the caller's thread, unlike the request results, which are posted
        // with runOnUiThread.
        this.activity.refreshHelper.refresh(true);
        this.activity.loadScheduleDetails();
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object result) {
        switch (this.mode) {
            case 0:
                // This task takes the request before the result, unlike the list and update tasks.
                this.activity.runOnUiThread(new ScheduleAvailabilityDoneTask(this, baseRequest, (ScheduleAvailabilityRequest) result));
                return;
            case 2:
                // Success in mode 2 also goes through LegendFailureTask, here with the booking
                // result and code 10; its error path uses code 11.
                this.activity.runOnUiThread(new LegendFailureTask(this, (ScheduleBookingRequest) result, baseRequest, 10));
                return;
            case 3:
                this.activity.runOnUiThread(new ScheduleListLoadedTask(this, (ArrayList) result, baseRequest));
                return;
            default:
                this.activity.runOnUiThread(new ScheduleUpdateDoneTask(this, (ScheduleUpdateRequest) result, baseRequest));
                return;
        }
    }

    @Override
    public void onError(BaseRequest baseRequest, ApiException apiException) {
        // Mode 0 gives LegendFailureTask code 6. The list and update failure tasks take the
        // request before the exception.
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 6));
                return;
            case 2:
                this.activity.runOnUiThread(new LegendFailureTask(this, apiException, baseRequest, 11));
                return;
            case 3:
                this.activity.runOnUiThread(new ScheduleListFailedTask(this, baseRequest, apiException));
                return;
            default:
                this.activity.runOnUiThread(new ScheduleUpdateFailedTask(this, baseRequest, apiException));
                return;
        }
    }
}
