package web;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

import com.albelix.mfClass.MfActionRunnable;
import com.albelix.myfitapplib.ActivityWebView;

/**
 * Callback of the generic web login an ActivityWebView starts: the answer (the page url) and a
 * failure are handed to the activity's UI thread as MfActionRunnable 23 and 24. With logoutFirst
 * the provider is logged out before the page loads.
 */
public class WebLoginCallback implements RequestCallbacks {
    public final ActivityWebView activity;
    public final boolean logoutFirst;

    public WebLoginCallback(ActivityWebView activity, boolean logoutFirst) {
        this.activity = activity;
        this.logoutFirst = logoutFirst;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        activity.runOnUiThread(new MfActionRunnable(this, apiRequest, o, 23));
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        activity.runOnUiThread(new MfActionRunnable(this, apiRequest, apiException, 24));
    }
}
