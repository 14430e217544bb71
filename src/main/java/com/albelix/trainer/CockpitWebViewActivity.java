package com.albelix.trainer;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * The staff web view. Its pages load only once the staff login has succeeded (staffLoggedIn);
 * until then loadPage just keeps the URL.
 */
public class CockpitWebViewActivity extends ActivityWebView {

    public boolean staffLoggedIn;

    @Override
    public void loadPage(String url) {
        if (!staffLoggedIn) {
            this.url = url;
            return;
        }
        super.loadPage(url);
    }
}
