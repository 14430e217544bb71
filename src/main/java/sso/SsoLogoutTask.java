package sso;

import android.os.Handler;
import android.os.Looper;

import app.network.ApiException;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.ResultCallback;
import com.albelix.utils.TaskRunnable;

/**
 * Answers the provider logout of an SSO web view: on the main thread (utils.TaskRunnable kind 12)
 * the provider's stored user is removed and the page starts again from its start URL.
 */
public final class SsoLogoutTask implements ResultCallback {
    public final SSOActivityWebView activity;

    public SsoLogoutTask(SSOActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success, ApiException exception) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 12));
    }
}
