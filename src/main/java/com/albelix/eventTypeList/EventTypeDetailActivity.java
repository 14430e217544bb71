package com.albelix.eventTypeList;

import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;

import app.host.ParcelHelper;
import com.albelix.odysseyhealthclubs.R;

/**
 * One event type, passed under "News_PARCEL_KEY". Its name goes in the toolbar and its page (the
 * event base url followed by the id) in a web view; links in it are routed by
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
            showEvent((Event) ParcelHelper.unwrap(parcel));
        }
    }

    public void showEvent(Event event) {
        this.event = event;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(event.getName());
        }
        if (event.eventBaseUrl != null) {
            webView.loadUrl(event.eventBaseUrl + event.getId());
        }
    }

    /** An app link clicked in the page. */
    public void handleAppLink(String url) {
        openAppLink(url);
    }
}
