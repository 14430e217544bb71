package com.albelix.eventTypeList;

import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;


import app.events.DelegatingHandler;
import app.host.ParcelHelper;
import com.albelix.news.NewsDetailActivity;
import com.albelix.odysseyhealthclubs.R;

/**
 * One event type, passed under "News_PARCEL_KEY". Its name goes in the toolbar; its page is loaded
 * by EventTypeFetchRequest (DelegatingHandler hands the result to UiTask 23, the error to UiTask 24)
 * and shown in a web view in the news_detal page template. Links in it are routed by
 * DetailUrlWebViewClient, app links back to handleAppLink.
 */
public class EventTypeDetailActivity extends EventTypeRequestBase {

    public Event event;
    public WebView webView;

    public EventTypeDetailActivity() {
        super(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_detail_activity);
        setupToolbar();
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new DetailUrlWebViewClient(this, 0));
        Parcelable parcel = getIntent().getParcelableExtra("News_PARCEL_KEY");
        if (parcel != null) {
            event = (Event) ParcelHelper.unwrap(parcel);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(event.getName());
            }
            showProgress();
            EventTypeFetchRequest request = new EventTypeFetchRequest(new DelegatingHandler(this, 23));
            request.eventTypeId = event.getId();
            request.execute();
        }
    }

    /** Shows the loaded event type in the page template, with the club's style sheet. */
    public void showEvent(Event event) {
        this.event = event;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(event.getName());
        }
        String page = NewsDetailActivity.detailPage(this, event.defaultCssUrl, event.body);
        if (page != null) {
            webView.loadDataWithBaseURL(event.eventBaseUrl, page, "text/html", "UTF-8", null);
        }
    }

    /** An app link clicked in the page. */
    public void handleAppLink(String url) {
        openAppLink(url);
    }
}
