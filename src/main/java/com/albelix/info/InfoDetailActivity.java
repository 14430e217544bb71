package com.albelix.info;

import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;


import app.events.CallbackAdapter;
import app.host.ParcelHelper;
import com.albelix.eventTypeList.DetailUrlWebViewClient;
import com.albelix.news.NewsDetailActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

/**
 * One info page, passed under "Info_PARCEL_KEY". Its title goes in the toolbar; the page is loaded
 * by InfoDetailRequest (CallbackAdapter hands the result to UiTask 27, the error to UiTask 28) and
 * shown in a web view in the news_detal page template. Links in it are routed by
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
            info = (Info) ParcelHelper.unwrap(parcel);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(info.getTitle());
            }
            showProgress();
            new InfoDetailRequest(info, new CallbackAdapter(this, 28)).execute();
        }
    }

    /** Shows the loaded page in the page template, with the club's style sheet. */
    public void showInfo(Info info) {
        this.info = info;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(info.getTitle());
        }
        String page = NewsDetailActivity.detailPage(this, info.defaultCssUrl, info.body);
        if (page != null) {
            webView.loadDataWithBaseURL(info.infoBaseUrl, page, "text/html", "UTF-8", null);
        }
    }

    /** An app link clicked in the page. */
    public void handleAppLink(String url) {
        openAppLink(url);
    }
}
