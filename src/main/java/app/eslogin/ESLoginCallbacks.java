package app.eslogin;

import com.albelix.esWeb.ESLoginActivity;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.model.MFUser;
import app.network.ApiException;
import app.sync.ApiResultTask;
import app.sync.SyncManager;

/**
 * Hears the SyncManager request that links the ES provider user to the MF user: the MF user that
 * the answer names (its "id", as SyncManager.linkedUser reads it) goes to ApiResultTask 16 as an
 * MFUser, a failure to ApiResultTask 17.
 */
public final class ESLoginCallbacks implements RequestCallbacks {
    public final ESLoginActivity activity;

    public ESLoginCallbacks(ESLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object answer) {
        MFUser user = new MFUser();
        user.memberId = SyncManager.linkedUser(answer).getMemberId();
        ThreadUtils.runOnUiThread(new ApiResultTask(this, user, apiRequest, 16));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, apiException, apiRequest, 17));
    }
}
