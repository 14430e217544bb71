package permissions;

import android.app.Activity;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import account.ActionRunnable;

/**
 * Chrome client of a web view screen that hands the page's permission requests (camera capture)
 * to the screen on its UI thread (ActionRunnable 21).
 */
public final class PermissionTask extends WebChromeClient {
    public final Activity activity;

    public PermissionTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        activity.runOnUiThread(new ActionRunnable(21, this, request));
    }
}
