package com.albelix.info;

import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;

import app.host.ParcelHelper;
import com.albelix.eventTypeList.DetailUrlWebViewClient;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

/**
 * One info page, passed under "Info_PARCEL_KEY". Its title goes in the toolbar and the page (the
 * info base url followed by the page id) in a web view; links in it are routed by
 * DetailUrlWebViewClient, app links back to handleAppLink.
 */
public class InfoDetailActivity extends BaseActivity {

    public Info info;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_detail_activity);
        setupToolbar();
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new DetailUrlWebViewClient(this, 1));
        Parcelable parcel = getIntent().getParcelableExtra("Info_PARCEL_KEY");
        if (parcel != null) {
            showInfo((Info) ParcelHelper.unwrap(parcel));
        }
    }

    public void showInfo(Info info) {
        this.info = info;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(info.getTitle());
        }
        if (info.infoBaseUrl != null) {
            webView.loadUrl(info.infoBaseUrl + info.getId());
        }
    }

    /** An app link clicked in the page. */
    public void handleAppLink(String url) {
        openAppLink(url);
    }
}
