package web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albelix.module.WebModule;
import com.albelix.utils.BaseFragment;

/**
 * Shows the page of the web module it is opened with (the drawer's language, legal information
 * and privacy policy items), titled with the module's name.
 */
public class WebFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Links open inside the fragment rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        WebModule module = (WebModule) getModule();
        if (module != null) {
            setToolbarTitle(module.getName());
            // Without a stored URL the page stays empty.
            if (module.getWebViewUrl() != null) {
                webView.loadUrl(module.getWebViewUrl());
            }
        }
        return webView;
    }
}
