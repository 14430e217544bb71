package app.dispatch;

import com.albelix.gsActivity.SingleDaySlotPickerActivity;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Holds the single-day slot picker for the results of its slot request (ResultTask 3/4), and for
 * the login button shown when the user's session has expired.
 */
public final class SingleDayHolder implements RequestContext {
    public final SingleDaySlotPickerActivity activity;

    public SingleDayHolder(SingleDaySlotPickerActivity activity) {
        this.activity = activity;
    }

    /** The day's slots (the ScheduleRequest itself) go to ResultTask 3 on the UI thread. */
    @Override
    public void dispatchOnUiThread(BaseRequest request, Object result) {
        activity.runOnUiThread(new ResultTask(this, result, request, 3));
    }

    /** A failed day goes to ResultTask 4 on the UI thread. */
    @Override
    public void notifyResult(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new ResultTask(this, error, request, 4));
    }
}
