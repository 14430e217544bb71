package app.gs;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

/**
 * Hears the GS activity list load of an ActivityListFragment: the list goes to ApiResultTask 22,
 * a failure to ApiResultTask 23.
 */
public final class ActivityListCallbacks implements RequestContext {
    public final ActivityListFragment fragment;

    public ActivityListCallbacks(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseRequest request, Object response) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, response, request, 22));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 23));
    }
}
