/*
 * Connects pull-to-refresh and the list request's results to EventTypeListActivity: a swipe
 * reloads the list, and both a loaded response and an error are wrapped in a UiTask and run on the
 * UI thread.
 */
package com.albelix.eventTypeList;

import app.network.ApiException;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.bradalor.ui.UiTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class EventTypeListCallback implements OnRefreshListener, RequestCallbacks {

    public final EventTypeListActivity activity;

    public EventTypeListCallback(EventTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        EventTypeListActivity.reloadList(activity);
    }

    // RequestCallbacks

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        // Any result other than an EventTypeListResponse throws ClassCastException here.
        EventTypeListResponse response = (EventTypeListResponse) result;
        // task 25 delivers the loaded list on the UI thread
        UiTask runnable = new UiTask(this, response, request, 25);
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        // task 26 reports the error on the UI thread
        UiTask runnableErrorHandler = new UiTask(this, error, request, 26);
        activity.runOnUiThread(runnableErrorHandler);
    }
}
