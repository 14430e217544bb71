package web;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * The retry of a web view's flash message: as the delegate of a kind-26 CallbackDispatcher, a tap
 * on the message's button loads the page at the web view's current url again.
 */
public final class WebViewFlashCallback {

    public final ActivityWebView activity;

    public WebViewFlashCallback(ActivityWebView activity) {
        this.activity = activity;
    }
}
