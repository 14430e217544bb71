package app.gs;

import com.albelix.gsActivity.GSLoginActivity;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

/**
 * GS login steps of a GSLoginActivity. As a request context it hears the provider login: the
 * provider user goes to ApiResultTask 28 (identifier is the typed user name). As request callbacks
 * (kind 2, identifier the provider token) it hears the SyncManager request linking that user to
 * the MF user: success finishes the login, failure goes to ApiResultTask 25.
 */
public final class LoginCallbacks implements RequestContext, RequestCallbacks {
    public final GSLoginActivity activity;
    public final String identifier;
    public final int kind;

    public LoginCallbacks(GSLoginActivity activity, String identifier, int kind) {
        this.activity = activity;
        this.identifier = identifier;
        this.kind = kind;
    }

    @Override
    public void onSuccess(BaseRequest request, Object user) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, user, request, 28));
    }

    @Override
    public void onFailure(BaseRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GSLoginActivity.onLoginFailed(activity);
            }
        });
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GSLoginActivity.finishLogin(activity);
            }
        });
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, apiException, apiRequest, 25));
    }
}
