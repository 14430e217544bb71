package sso;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.LicenceCheckListener;
import com.albelix.utils.PermissionGrant;

/**
 * Listens to the grant an SSO web view's token answer hands on (MfActionRunnable 25; kind 1, the
 * only one built): progress on the activity, a link or paywall opens in the web view, a granted
 * result completes the web view, an error shows in its dialog.
 */
public final class SsoActionListener implements LicenceCheckListener {

    public final SSOActivityWebView activity;
    public final int kind;

    public SsoActionListener(SSOActivityWebView activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgress(boolean show) {
        if (show) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    @Override
    public void onOpenUrl(String url) {
        activity.openUrl(url);
    }

    @Override
    public void onPendingUrl(String url) {
        activity.openUrl(url);
    }

    @Override
    public void onValidated(PermissionGrant grant) {
        activity.onGrantCompleted();
    }

    @Override
    public void onError(String title, String msg) {
        activity.showErrorDialog(title, msg, null);
    }
}
