package app.dispatch;

import com.albelix.gsActivity.GSLoginActivity;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Holds the GS login screen and the access token just issued while the member's profile is read
 * with it. The profile goes to ResultTask 0, which saves it with the token and finishes the login.
 */
public final class LoginContext implements RequestContext {
    public final GSLoginActivity activity;
    public final String accessToken;

    public LoginContext(GSLoginActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void dispatchOnUiThread(BaseRequest request, Object result) {
        activity.runOnUiThread(new ResultTask(this, result, request, 0));
    }
}
