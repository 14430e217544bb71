package app.ui;

import android.support.v4.media.session.q_2;
import android.webkit.WebViewClient;

import app.tasks.MultiModeWebViewClient;
import com.albelix.utils.FlashMessageListener;

/**
 * The web module page of the new navigation. It behaves like WebModuleFragment, but its pages run
 * through MultiModeWebViewClient mode 2 and its retry button through the other flash-message
 * branch of q_2.
 */
public class NewWebModuleFragment extends WebModuleFragment {

    @Override
    protected WebViewClient createWebViewClient() {
        return new MultiModeWebViewClient(this, 2);
    }

    @Override
    protected FlashMessageListener createRetryListener() {
        return new q_2(webView, flashMessage, this, 8);
    }
}
