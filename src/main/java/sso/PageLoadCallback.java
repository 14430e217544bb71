package sso;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.TaskRunnable;

import androidx.activity.g_2;

/**
 * Told when an SSO web view's page has loaded: on the UI thread (utils.TaskRunnable kind 11) the
 * screen's loading cover and progress are hidden.
 */
public final class PageLoadCallback {
    public final SSOActivityWebView activity;

    public PageLoadCallback(SSOActivityWebView activity) {
        this.activity = activity;
    }

    public void onPageLoaded() {
        activity.runOnUiThread(new TaskRunnable(new g_2(this, 0, null, 11), 11));
    }
}
