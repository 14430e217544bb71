package app.gs;

import com.albelix.gsActivity.GSLoginActivity;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.dispatch.LoginContext;
import app.dispatch.ResultTask;
import app.store.MFUserStore;
import profile.MemberProfile;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

/**
 * GS login steps of a GSLoginActivity. As a request context it hears the provider login: the
 * provider user goes to ApiResultTask 28 (identifier is the typed user name). As request callbacks
 * (kind 2, identifier the provider token) it hears the SyncManager request linking that user to
 * the MF user: success goes to ResultTask 0 (LoginContext with that token), which stores the
 * provider user with the token and the MF user's id and finishes the login; failure goes to
 * ApiResultTask 25.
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
        JSONObject answer = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        JSONObject data = answer.optJSONObject("data");
        MemberProfile mfUser = new MemberProfile(null, (data != null ? data : answer).optString("id", null));
        activity.memberProfile = MFUserStore.toProfile(activity.user);
        ThreadUtils.runOnUiThread(new ResultTask(new LoginContext(activity, identifier), mfUser, apiRequest, 0));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, apiException, apiRequest, 25));
    }
}
