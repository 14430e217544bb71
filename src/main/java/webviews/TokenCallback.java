package webviews;

import android.webkit.ValueCallback;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.videoPlayer.CallbackRunnable;

/**
 * Receives a user token for an ActivityWebView and hands it to CallbackRunnable 12 on the screen's
 * UI thread, which stores it as the page's jsUserToken when type is "js", else as its userToken,
 * and reloads the page.
 */
public final class TokenCallback implements ValueCallback<String> {
    public final ActivityWebView activity;
    public final String type;

    public TokenCallback(ActivityWebView activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onReceiveValue(String token) {
        activity.runOnUiThread(new CallbackRunnable(12, this, token));
    }
}
