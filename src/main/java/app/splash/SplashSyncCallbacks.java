/*
 * Passes results of splash-screen sync requests to the UI thread. For type 2, handleEvent and
 * handleResult post runnable 24 or callback task 9. Any other type posts SyncResultTask with 0 on
 * success and 1 on failure. onResult and onFailure ignore type. A flash message reruns the startup
 * checks with progress shown.
 */
package app.splash;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.bradalor.ui.ActionRunnable;
import app.bradalor.ui.CallbackTask;
import app.bradalor.ui.BradaLorRunnable;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class SplashSyncCallbacks implements RequestContext, FlashMessageListener, RequestCallbacks {

    // Selects which request this instance answers for
    public final int type;
    public final SplashActivity activity;

    public SplashSyncCallbacks(SplashActivity splashActivity, int type) {
        this.type = type;
        this.activity = splashActivity;
    }

    @Override
    public void onResult(BaseRequest baseRequest, Object obj) {
        // The value must be a Boolean, or the cast fails before anything is posted.
        Boolean result = (Boolean) obj;
        this.activity.runOnUiThread(new BradaLorRunnable(this, 22));
    }

    @Override
    public void onMessage(FlashMessage flashMessage) {
        SplashActivity splashActivity = this.activity;
        splashActivity.showProgress();
        splashActivity.flashMessage.setHandled(true);
        // Progress is shown and the activity's own flashMessage is marked handled before the
        // checks rerun, whichever message was passed in.
        splashActivity.runStartupChecks();
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object obj) {
        SplashActivity splashActivity = this.activity;
        switch (this.type) {
            case 2:
                splashActivity.runOnUiThread(new ActionRunnable(24, this, apiRequest));
                return;
            default:
                splashActivity.runOnUiThread(new SyncResultTask(this, 0));
                return;
        }
    }

    @Override
    public void onFailure(BaseRequest baseRequest, ApiException apiException) {
        // Every failure, whatever the type, goes to callback task 5 with the exception and
        // request.
        this.activity.runOnUiThread(new CallbackTask(this, apiException, baseRequest, 5));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        SplashActivity splashActivity = this.activity;
        switch (this.type) {
            case 2:
                splashActivity.runOnUiThread(new CallbackTask(this, apiException, apiRequest, 9));
                return;
            default:
                splashActivity.runOnUiThread(new SyncResultTask(this, 1));
                return;
        }
    }
}
