package app.ui;

import android.os.Bundle;
import android.support.v4.media.session.q_2;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.tasks.MultiModeWebViewClient;
import com.albelix.module.WebModule;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.UrlUtils;

/**
 * Shows the page of a web module. Page loads run through MultiModeWebViewClient (mode 1), which
 * hides the loading indicator when a page is finished and handles the language links. Offline,
 * the flash message is shown instead, and its button reloads the page once the device is back
 * online.
 */
public class WebModuleFragment extends BaseFragment {
    public WebView webView;
    public FlashMessage flashMessage;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(createWebViewClient());
        root.addView(webView);
        flashMessage = new FlashMessage(inflater.getContext());
        flashMessage.setOnButtonClickListener(createRetryListener());
        flashMessage.setVisible(false);
        root.addView(flashMessage);
        WebModule module = (WebModule) getModule();
        if (module != null) {
            setToolbarTitle(module.getName());
            if (!UrlUtils.isOnline()) {
                flashMessage.setVisible(true);
            } else if (module.getWebViewUrl() != null) {
                showLoading(root);
                webView.loadUrl(module.getWebViewUrl());
            }
        }
        return root;
    }

    protected WebViewClient createWebViewClient() {
        return new MultiModeWebViewClient(this, 1);
    }

    protected FlashMessageListener createRetryListener() {
        return new q_2(webView, flashMessage, this, 7);
    }

    /** Shows a centred progress indicator over root; a second call keeps the one shown. */
    public void showLoading(ViewGroup root) {
        if (progressBar == null) {
            progressBar = new ProgressBar(root.getContext());
            root.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
