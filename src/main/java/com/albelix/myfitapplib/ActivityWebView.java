package com.albelix.myfitapplib;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import java.util.HashMap;
import java.util.Map;

import app.host.ParcelHelper;
import app.tasks.MultiModeWebViewClient;

/**
 * Shows a web module's page in a WebView. The page's client (MultiModeWebViewClient mode 3)
 * shows and hides the progress, runs the module's script and style on the first page, returns a
 * matched payment template result and hands links for other apps on.
 *
 * Extras: "Module_PARCEL_KEY" (the WebModule: title and start URL), "paymentTemplate" (an
 * MFPaymentTemplate whose payment expressions end the page with a result) and
 * "LEGEND_PAYMENT_INFO" (read by the client for payment events).
 */
public class ActivityWebView extends BaseActivity {

    /** How many of these screens exist. */
    public static int instanceCount;

    public WebView webView;
    public ProgressBar progressBar;
    public FlashMessage errorView;
    /** Covers the page until the module's script has been run. */
    public View scriptView;

    /** The bottom bar with back and forward shows when this is set and there is history. */
    public boolean showNavigationBar = true;
    /** Set for an SSO login page; the client then sends SSO events. */
    public boolean isSsoLogin;
    /** Set by the client once the first page has finished and been injected. */
    public boolean injected;
    public String injectScript;
    public String injectStyle;
    /** The last "hideReload" query value the page passed. */
    public String hideReload;
    public MFPaymentTemplate paymentTemplate;

    /** The page to load; startUrl is the module's URL the screen opened with. */
    public String url;
    public String startUrl;

    // Tokens sent with the page request once a login or profile call has set them.
    public String memberToken;
    public String userToken;
    public String jsUserToken;
    /** The page's face-access scan (MultiModeWebViewClient resets it after a failed scan). */
    public final app.scan.ScanSession scanSession = new app.scan.ScanSession();

    public app.scan.ScanSession getScanSession() {
        return scanSession;
    }

    private WebModule webModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_web_view);
        setupToolbar();

        Module module = super.getModule();
        webModule = module instanceof WebModule ? (WebModule) module : new WebModule();
        if (webModule.getName() != null) {
            setTitle(webModule.getName());
        }
        Parcelable template = getIntent().getParcelableExtra("paymentTemplate");
        if (template != null) {
            paymentTemplate = ParcelHelper.unwrap(template);
        }
        injectScript = webModule.injectScript;
        injectStyle = webModule.getInjectStyle();

        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        errorView = findViewById(R.id.error_view);
        scriptView = findViewById(R.id.script_view);
        flashMessage = findViewById(R.id.flash_message);
        findViewById(R.id.titlebar_btn_back).setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        findViewById(R.id.titlebar_btn_forward).setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MultiModeWebViewClient(this, 3));

        url = webModule.getWebViewUrl();
        startUrl = url;
        if (url != null) {
            loadPage(url);
        }
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /** The web module this screen shows; an empty one when it was opened without. */
    @Override
    public WebModule getModule() {
        return webModule;
    }

    public EventBuilder createEvent() {
        return createEventBuilder();
    }

    /** The headers sent with a page request: the tokens set so far. */
    protected Map<String, String> requestHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (memberToken != null) {
            headers.put("memberToken", memberToken);
        }
        if (userToken != null) {
            headers.put("userToken", userToken);
        }
        if (jsUserToken != null) {
            headers.put("jsUserToken", jsUserToken);
        }
        return headers;
    }

    public void loadPage(String url) {
        if (url == null) {
            return;
        }
        this.url = url;
        webView.loadUrl(url, requestHeaders());
    }

    public void loadUrl(String url) {
        loadPage(url);
    }

    public void reload(String url) {
        loadPage(url);
    }

    public void openUrl(String url) {
        loadPage(url);
    }

    public void refreshPage() {
        webView.reload();
    }

    /** Runs once, when the first page has finished: the script cover goes once the script ran. */
    public void onFirstLoad() {
        if (injectScript != null) {
            webView.post(() -> scriptView.setVisibility(View.GONE));
        }
    }

    /** Adds the module's style to the current page. */
    public static void applyCss(ActivityWebView activity) {
        if (activity.injectStyle == null) {
            return;
        }
        // Flag 2 is Base64.NO_WRAP; the page decodes the style with window.atob.
        String encoded = Base64.encodeToString(activity.injectStyle.getBytes(), Base64.NO_WRAP);
        activity.webView.loadUrl("javascript:(function() {            var parent = document.getElementsByTagName('head').item(0);            var style = document.createElement('style');            style.type = 'text/css';            style.innerHTML = window.atob('" + encoded + "');            parent.appendChild(style)})()");
    }

    /** A granted licence session without a code to exchange: the grant is done. */
    public void onGrantCompleted() {
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }

    /** The web login's code was exchanged for the user. */
    public void onWebLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /** The member session could not be set up for the page. */
    public void handleSessionError() {
        errorView.setTitleText(getString(R.string.default_unknown_error_title));
        errorView.setSubTitleText(getString(R.string.default_unknown_error_message));
        errorView.show();
    }
}
