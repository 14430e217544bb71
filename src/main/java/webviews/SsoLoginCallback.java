package webviews;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.videoPlayer.CallbackRunnable;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * Answers an SSO web view's login request on its UI thread: the member profile goes to
 * CallbackRunnable 17 (stored, page reloaded), a failure to 18 (shown; a non-network failure also
 * forgets the provider's user).
 */
public final class SsoLoginCallback implements RequestCallbacks {
    public final SSOActivityWebView activity;

    public SsoLoginCallback(SSOActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        activity.runOnUiThread(new CallbackRunnable(17, this, result));
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        activity.runOnUiThread(new CallbackRunnable(18, this, error));
    }
}
