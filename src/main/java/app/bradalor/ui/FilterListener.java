/*
 * Connects BradaLorFilterFragment to swipe-refresh retries and FilterRequest outcomes. Both
 * request callbacks return without doing anything once the fragment has no activity; otherwise
 * they post a ResultTask to the UI thread, with code 27 for a response and 28 for an exception.
 */
package app.bradalor.ui;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.events2.ResultTask;
import app.network.ApiException;
import app.refresh.RefreshListener;

public final class FilterListener implements RefreshListener, RequestCallbacks {
    public final BradaLorFilterFragment owner;

    public FilterListener(BradaLorFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        // Retrying only reloads when nothing has been loaded yet.
        if (owner.tagGroups == null) {
            owner.loadFilters();
        }
    }

    @Override
    public void handleEvent(ApiRequest request, Object response) {
        if (owner.getActivity() == null) {
            return;
        }
        owner.getActivity().runOnUiThread(new ResultTask(this, request, response, 27));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException exception) {
        if (owner.getActivity() == null) {
            return;
        }
        owner.getActivity().runOnUiThread(new ResultTask(this, exception, request, 28));
    }
}
