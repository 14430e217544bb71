package sso;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

import com.albelix.mfClass.MfActionRunnable;
import com.albelix.myfitapplib.SSOActivityWebView;

/**
 * Answers the provider-token request of an SSO web view on its UI thread: MfActionRunnable 25
 * applies the token (or logs out, or hands on a grant), 26 shows the failure with a retry that
 * reloads the page (CallbackDispatcher 28).
 */
public final class TokenCallback implements RequestCallbacks {

    public final SSOActivityWebView activity;

    public TokenCallback(SSOActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        activity.runOnUiThread(new MfActionRunnable(this, request, result, 25));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(new MfActionRunnable(this, request, error, 26));
    }
}
