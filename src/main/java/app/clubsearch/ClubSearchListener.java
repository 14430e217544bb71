/*
 * Connects a ClubSearchActivity's pull-to-refresh gesture with its club request. A refresh calls
 * the activity's static fetchClubs. The request then reports success or failure back here, and
 * both outcomes are handed to the activity's UI thread as runnables.
 */
package app.clubsearch;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

import com.albelix.clubsearch.ClubSearchActivity;

import java.util.ArrayList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import app.bradalor.ui.ActionRunnable;
import app.bradalor.ui.CallbackTask;

public final class ClubSearchListener implements OnRefreshListener, RequestContext {
    public final ClubSearchActivity activity;

    public ClubSearchListener(ClubSearchActivity clubSearchActivity) {
        this.activity = clubSearchActivity;
    }

    @Override
    public void onRefresh() {
        ClubSearchActivity.fetchClubs(this.activity);
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object result) {
        ClubSearchActivity clubSearchActivity = this.activity;
        // The result is cast to ArrayList before posting, so a result of any other type throws
        // ClassCastException on the calling thread.
        clubSearchActivity.runOnUiThread(new CallbackTask(this, (ArrayList) result, baseRequest, 12));
    }

    @Override
    public void onFailure(BaseRequest baseRequest, ApiException apiException) {
        ClubSearchActivity clubSearchActivity = this.activity;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        clubSearchActivity.runOnUiThread(new ActionRunnable(25, this, apiException));
    }
}
