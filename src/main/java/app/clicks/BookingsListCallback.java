/*
 * Turns the outcome of a bookings request into work on the bookings screen's UI thread. A result
 * becomes a BookingsLoadedTask and an error becomes a BookingsFailedTask, each handed this
 * callback and the request. A flash message hides the progress wheel and then refreshes.
 */
package app.clicks;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import com.albelix.legend.BookingsFailedTask;
import com.albelix.legend.BookingsLoadedTask;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.ArrayList;

public final class BookingsListCallback implements RequestContext, FlashMessageListener {
    public final MyBookingsListViewActivity activity;

    public BookingsListCallback(MyBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        // The result must be an ArrayList; anything else throws ClassCastException before a task
        // is posted.
        ArrayList arrayList = (ArrayList) result;
        BookingsLoadedTask task = new BookingsLoadedTask(this, arrayList, request);
        this.activity.runOnUiThread(task);
    }

    @Override
    public void onMessage(FlashMessage message) {
        MyBookingsListViewActivity activ = this.activity;
        try {
            // A failure here is swallowed so the refresh below still runs.
            activ.hideProgressWheel();
        } catch (Exception e) {
            // ignored
        }
        activ.refreshHelper.refresh(true);
    }

    @Override
    public void onError(BaseRequest request, ApiException error) {
        BookingsFailedTask task = new BookingsFailedTask(this, error, request);
        this.activity.runOnUiThread(task);
    }
}
