package webviews;

import android.os.Handler;
import android.os.Looper;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.ResultCallback;

import app.network.ApiException;

/**
 * Answers the push unregistration that an invalid SSO session starts (CallbackRunnable 14): the
 * SSO web view reloads its page to sign in again. The reload is posted, so it runs after that step
 * has also removed the provider's stored user.
 */
public final class SsoLogoutCallback implements ResultCallback {
    public final SSOActivityWebView activity;

    public SsoLogoutCallback(SSOActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success, ApiException exception) {
        new Handler(Looper.getMainLooper()).post(() -> activity.loadPage(activity.url));
    }
}
