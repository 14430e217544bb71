package app.bradalor.ui;

import app.core.ApiRequest;
import app.events.CallbackAdapter;
import app.network.ApiException;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypeListCallback;
import com.albelix.eventTypeList.EventTypeListResponse;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

/**
 * Runs a request's outcome on the UI thread; kind selects the screen and whether value is the
 * result or the error. 25: the event types a list request loaded; 26: the error it failed with.
 */
public final class UiTask implements Runnable {

    public final Object callback;
    public final Object value;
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
            case 25: {
                EventTypeListActivity activity = ((EventTypeListCallback) callback).activity;
                ArrayList events = ((EventTypeListResponse) value).events;
                activity.adapter.items = events;
                activity.adapter.notifyDataSetChanged();
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.flashMessage.setLoading(false);
                // An empty list shows the no-data message in place of the rows.
                if (events.isEmpty()) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.default_error_title_no_data));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.default_error_description_no_data));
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
            default:
                break;
        }
    }
}
