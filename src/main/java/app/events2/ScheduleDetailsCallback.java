/*
 * Request listener for the schedule details screen that turns each response into a UI task for
 * that screen. Success results are cast to the type the kind expects, so a request paired with the
 * wrong kind throws ClassCastException before anything is posted.
 */
package app.events2;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.ScheduleRequestFailureTask;

import app.dispatch.ResultTask;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.blbooking.BookingUpdate;
import app.blbooking.BookingResult;

/**
 * Kind 0 handles a BookingResult and any other kind a BookingUpdate. Every outcome is posted
 * with runOnUiThread, so handling runs on the UI thread whichever thread delivers the callback.
 */
public final class ScheduleDetailsCallback implements RequestContext {
    /**
     * Fixed at construction. It picks both the result type and the ResultTask code: 27 for kind 0
     * and 29 for any other kind.
     */
    public final int kind;
    public final BLActivityScheduleDetails details;

    public ScheduleDetailsCallback(BLActivityScheduleDetails d, int k) {
        kind = k;
        details = d;
    }

    @Override
    public final void onSuccess(BaseRequest request, Object result) {
        switch (kind) {
            case 0:
                BookingResult detailsResponse = (BookingResult) result;
                ResultTask task = new ResultTask(this, detailsResponse, request, 27);
                details.runOnUiThread(task);
                break;
            default:
                BookingUpdate bookingResponse = (BookingUpdate) result;
                ResultTask task1 = new ResultTask(this, bookingResponse, request, 29);
                details.runOnUiThread(task1);
                break;
        }
    }

    @Override
    public final void onFailure(BaseRequest request, ApiException ex) {
        switch (kind) {
            case 0:
                // Kind 0 failures go to ScheduleRequestFailureTask. Other kinds use the
                // same-package ResultTask with code 0, not the app.dispatch one imported for the
                // success path.
                ScheduleRequestFailureTask task = new ScheduleRequestFailureTask(this, ex, request);
                details.runOnUiThread(task);
                break;
            default:
                app.events2.ResultTask task1 = new app.events2.ResultTask(this, ex, request, 0);
                details.runOnUiThread(task1);
                break;
        }

    }
}
