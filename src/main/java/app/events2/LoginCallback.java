/*
 * Receives results of login-related requests for the login screen and moves every outcome onto the
 * UI thread through runOnUiThread. Type 1 sends success and failure to a LoginSyncTask; any other
 * type sends them to a LoginTokenTask. Each task gets step 0 for success and 1 for failure. The
 * ApiRequest path instead wraps the outcome in a ResultTask: code 7 for an event, with the result
 * first passed through SyncManager.linkedUser, and code 8 for an error.
 */
package app.events2;

import com.albelix.blClass.BLLoginActivity;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.SyncManager;

import profile.MemberProfile;

public final class LoginCallback implements RequestCallbacks, RequestContext {
    public final BLLoginActivity activity;
    public final MemberProfile user;
    /**
     * Picks the follow-up task family: 1 for the sync step, other values for token handling.
     * LoginSyncTask creates instances with type 2.
     */
    public final int type;

    public LoginCallback(BLLoginActivity a, MemberProfile p, int t) {
        activity = a;
        type = t;
        user = p;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        switch (type) {
            case 1:
                LoginSyncTask task1 = new LoginSyncTask(this, 0);
                activity.runOnUiThread(task1);
                break;
            default:
                LoginTokenTask task = new LoginTokenTask(this , 0);
                activity.runOnUiThread(task);
                break;
        }
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        ResultTask task = new ResultTask(this, SyncManager.linkedUser(result), request, 7);
        activity.runOnUiThread(task);
    }

    @Override
    public void onFailure(BaseRequest request, ApiException ex) {
        switch (type) {
            case 1:
                LoginSyncTask task1 = new LoginSyncTask(this, 1);
                activity.runOnUiThread(task1);
                break;
            default:
                LoginTokenTask task = new LoginTokenTask(this , 1);
                activity.runOnUiThread(task);
                break;
        }

    }

    @Override
    public void handleResult(ApiRequest request, ApiException ex) {
        ResultTask task = new ResultTask(this, ex, request, 8);
        activity.runOnUiThread(task);
    }
}
