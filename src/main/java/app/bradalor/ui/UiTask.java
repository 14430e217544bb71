/*
 * Runs on the UI thread with the outcome of one request. The callback that received the outcome
 * builds it with its own handler, the result or error, the request and a kind. run casts callback
 * to the handler class that the kind implies, takes the screen from it, and then either shows the
 * result or shows the error. The retry listeners get this whole task, so the retry can reach both
 * the callback and the request. A kind that matches no case does nothing.
 */
package app.bradalor.ui;

import app.core.ApiRequest;
import app.events.CallbackAdapter;
import app.events.DelegatingHandler;
import app.network.ApiException;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.eventTypeList.EventTypeFetchRequest;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypeListCallback;
import com.albelix.eventTypeList.EventTypeListResponse;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.mfClass.CallbackHandler;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

import responses.ScheduleItemResponse;

/**
 * Runs a request's outcome on the UI thread; kind selects the screen and whether value is the
 * result or the error. 29: an MF class's detail request (CallbackHandler 0) loaded. 23/24: an event type's detail request (DelegatingHandler) loaded / failed;
 * 25/26: the event types a list request loaded / the error it failed with; 27/28: an info page's
 * request (CallbackAdapter) loaded / failed. 5: the Legend memberships request (CallbackAdapter)
 * failed; 12: the Legend current-contact request (DelegatingHandler) failed, retry through
 * CallbackAdapter 6; 21: the Legend bookings request (DelegatingHandler) failed, retry through
 * CallbackAdapter 9.
 */
public final class UiTask implements Runnable {

    /**
     * This is the handler that received the outcome. Its class must match the kind, or the cast in
     * run throws a ClassCastException. Kinds 25 and 26 read an activity field, kinds 27, 28 and 5
     * read target, and the others call getTarget.
     */
    public final Object callback;
    /**
     * For a success kind this holds the parsed result, and for a failure kind the ApiException.
     * Kinds 29 and 23 allow a null result, but kind 25 needs a non-null response.
     */
    public final Object value;
    /**
     * run does not read this itself. It reaches the retry listeners because they are given the
     * whole task.
     */
    public final ApiRequest request;
    public final int kind;

    public UiTask(Object callback, Object value, ApiRequest request, int kind) {
        this.callback = callback;
        this.value = value;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Loading and progress are hidden before the null checks. That way the spinner stops
            // even when no schedule item comes back.
            case 29: {
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) ((CallbackHandler) callback).getTarget();
                activity.toggleLoading(false);
                activity.hideProgress();
                ScheduleItemResponse response = (ScheduleItemResponse) value;
                if (response != null && response.scheduleItem != null) {
                    activity.showItem(response.scheduleItem);
                }
                break;
            }
            case 23: {
                EventTypeDetailActivity activity = (EventTypeDetailActivity) ((DelegatingHandler) callback).getTarget();
                activity.hideProgress();
                EventTypeFetchRequest fetched = (EventTypeFetchRequest) value;
                // If the response is null or has no event, the screen stays as it is, only with
                // the progress hidden.
                if (fetched != null && fetched.event != null) {
                    activity.showEvent(fetched.event);
                }
                break;
            }
            case 24: {
                EventTypeDetailActivity activity = (EventTypeDetailActivity) ((DelegatingHandler) callback).getTarget();
                ApiException error = (ApiException) value;
                activity.hideProgress();
                activity.showErrorDialog(error.getError(), error.getDescription(), null);
                break;
            }
            case 25: {
                EventTypeListActivity activity = ((EventTypeListCallback) callback).activity;
                // Precondition: value is an EventTypeListResponse whose events list is not null,
                // because isEmpty is called on that list further down.
                ArrayList events = ((EventTypeListResponse) value).events;
                // The list is swapped in before notifyDataSetChanged, so the redraw counts and
                // binds the new rows.
                activity.adapter.items = events;
                activity.adapter.notifyDataSetChanged();
                // Kinds 25 and 26 both stop the pull-to-refresh spinner and the flash message's
                // loading state, so neither outcome leaves a refresh running.
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.flashMessage.setLoading(false);
                // An empty list shows the no-data message in place of the rows.
                if (events.isEmpty()) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.default_error_title_no_data));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.default_error_description_no_data));
                    // With no events, the no-data state is shown with no retry button. A non-empty
                    // list leaves the flash message untouched.
                    activity.flashMessage.showEmptyState();
                }
                break;
            }
            case 26: {
                EventTypeListActivity activity = ((EventTypeListCallback) callback).activity;
                ApiException error = (ApiException) value;
                // The rows are cleared so a stale list is not left under the error.
                activity.adapter.items = new ArrayList();
                activity.adapter.notifyDataSetChanged();
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.flashMessage.setLoading(false);
                activity.flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                // CallbackAdapter's last onMessage branch reloads the list from this task's callback.
                activity.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 30));
                activity.flashMessage.show();
                break;
            }
            case 27: {
                // The InfoDetailActivity kinds read the screen from the CallbackAdapter's target
                // field, not through getTarget.
                InfoDetailActivity activity = (InfoDetailActivity) ((CallbackAdapter) callback).target;
                activity.hideProgress();
                activity.showInfo((Info) value);
                break;
            }
            case 28: {
                InfoDetailActivity activity = (InfoDetailActivity) ((CallbackAdapter) callback).target;
                ApiException error = (ApiException) value;
                activity.hideProgress();
                activity.showErrorDialog(error.getError(), error.getDescription(), null);
                break;
            }
            case 5: {
                LegendMembershipActivity activity = (LegendMembershipActivity) ((CallbackAdapter) callback).target;
                ApiException error = (ApiException) value;
                activity.hideProgress();
                activity.showErrorDialog(error.getError(), error.getDescription(), null);
                break;
            }
            case 12: {
                LegendMembershipActivity activity = (LegendMembershipActivity) ((DelegatingHandler) callback).getTarget();
                ApiException error = (ApiException) value;
                activity.hideProgress();
                // This clears the screen's in-progress flag, so the screen no longer treats a
                // fetch as running while the error is shown.
                activity.isFetching = Boolean.FALSE;
                activity.progressView.setTitleText(error.getError());
                activity.progressView.setSubTitleText(error.getDescription());
                activity.progressView.setReTryButtonText(activity.getString(R.string.re_try));
                // The adapter is given this task, not the screen. The retry then reaches the
                // screen through the DelegatingHandler in callback.
                activity.progressView.setOnButtonClickListener(new CallbackAdapter(this, 6));
                activity.progressView.show();
                break;
            }
            case 21: {
                MyBookingsListViewActivity activity = (MyBookingsListViewActivity) ((DelegatingHandler) callback).getTarget();
                ApiException error = (ApiException) value;
                // This clears the loading flag before the error state goes up, just as kind 12
                // clears isFetching.
                activity.isLoading = false;
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.progressView.setLoading(false);
                activity.progressView.setTitleText(error.getError());
                activity.progressView.setSubTitleText(error.getDescription());
                activity.progressView.setReTryButtonText(activity.getString(R.string.re_try));
                activity.progressView.setOnButtonClickListener(new CallbackAdapter(this, 9));
                activity.progressView.show();
                break;
            }
            // An unknown kind changes nothing on any screen.
            default:
                break;
        }
    }
}
