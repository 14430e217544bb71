package app.eslogin;

import com.albelix.esWeb.ESLoginActivity;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.sync.ApiResultTask;

/**
 * Hears the SyncManager request that links the ES provider user to the MF user: the MF user goes
 * to ApiResultTask 16, a failure to ApiResultTask 17.
 */
public final class ESLoginCallbacks implements RequestCallbacks {
    public final ESLoginActivity activity;

    public ESLoginCallbacks(ESLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object user) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, user, apiRequest, 16));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, apiException, apiRequest, 17));
    }
}
