package app.clicks;

import com.albelix.legend.LegendLoginActivity;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.TaskRunnable;
import profile.MemberProfile;

/**
 * The steps after a Legend login for its member profile: type 1 hears the partner profile read
 * (TaskRunnable 10 syncs it), type 2 hears the sync (TaskRunnable 11 completes the login). A
 * failure of either step shows its error on the login screen.
 */
public final class LoginCallback implements RequestCallbacks, RequestContext {
    public final LegendLoginActivity activity;
    public final MemberProfile profile;
    public final int type;

    public LoginCallback(LegendLoginActivity activity, MemberProfile profile, int type) {
        this.activity = activity;
        this.profile = profile;
        this.type = type;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        handleEvent(request, result);
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        handleResult(request, error);
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        activity.runOnUiThread(new TaskRunnable(type == 1 ? 10 : 11, this, request));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(() -> activity.onLoginError(error));
    }
}
