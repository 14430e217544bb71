package app.gs;

import com.albelix.gsActivity.GSLoginActivity;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

/**
 * Hears the provider-token request (EventRequest) sent after a GS login: the token goes to
 * ApiResultTask's default branch, which links the provider user to the MF user through
 * SyncManager; a failure ends the login with the error.
 */
public final class TokenCallbacks implements RequestContext {
    /** ApiResultTask has no case of this number: it runs its default branch. */
    private static final int TOKEN_RECEIVED = 29;

    public final GSLoginActivity activity;
    public final int kind;

    public TokenCallbacks(GSLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(BaseRequest request, Object tokenRequest) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, tokenRequest, request, TOKEN_RECEIVED));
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
}
