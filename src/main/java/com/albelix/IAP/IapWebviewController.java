package com.albelix.IAP;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import app.club.AppSession;
import app.compose.wrap.ControllerRef;
import app.core.ApiRequest;
import app.tasks.DateUtils;
import app.tasks.MultiModeWebViewClient;
import app.tasks.PlanHolder;
import app.tasks.PurchaseErrorListener;
import app.tasks.PurchaseManager;
import app.tasks.WebViewHost;

/**
 * In-app purchase paywall: shows the page given in the "url" extra (MultiModeWebViewClient mode
 * 0). Purchases started from the page go through purchaseManager; a purchase error is shown in a
 * dialog. The screen ends with result 44 (ClickDispatcher 0) or 45 when the purchase flow closes
 * (adapter CallbackDispatcher).
 */
public class IapWebviewController extends WebViewHost implements PurchaseErrorListener {
    public String paywallUrl;

    public ProgressBar progressBar;
    public FlashMessage errorView;

    /** Created by the first purchase of this screen and reused by later ones. */
    public PurchaseManager purchaseManager;

    /** Set while a purchase is running; cleared when its result or closing arrives. */
    public boolean purchaseInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap_webview);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        errorView = findViewById(R.id.error_view);

        paywallUrl = getIntent().getStringExtra("url");
        // The app answers the page through javascript: calls (didUpdateProducts).
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls the app through window.iap (purchase).
        webView.addJavascriptInterface(this, "iap");
        webView.setWebViewClient(new MultiModeWebViewClient(this, 0));
        setProgressVisible(true);
        webView.loadUrl(paywallUrl);
    }

    /**
     * The page's script calls this when the member picks a subscription method: the club server
     * creates the plan's subscription (POST {base}/subscription), then LegendFailureTask 0 stores it
     * and starts the store purchase (SubscriptionRunnable), or LegendFailureTask 1 shows why not.
     */
    @JavascriptInterface
    public void purchase(String methodId, String productId) {
        runOnUiThread(() -> {
            purchaseInProgress = true;
            setProgressVisible(true);
            ApiRequest request = new ApiRequest(new ControllerRef(1, this, new PlanHolder(methodId, productId), false));
            request.url = ApiRequest.joinUrl(AppSession.getInstance().getBaseUrl(), "subscription");
            request.method = ApiRequest.POST;
            request.addParam("methodId", methodId);
            request.addParam("productId", productId);
            request.addParam("provider", "googleInAppPurchase");
            request.execute();
        });
    }

    /** The name adapter CallbackDispatcher uses for purchaseInProgress. */
    public boolean isProcessing() {
        return purchaseInProgress;
    }

    public void setProcessing(boolean processing) {
        purchaseInProgress = processing;
    }

    public EventBuilder createEvent() {
        return createEventBuilder();
    }

    public EventBuilder createBaseEventBuilder() {
        return createEventBuilder();
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    /** A purchase result reaching the screen is a failure: progress stops and the error shows. */
    public void handlePurchaseResult(DateUtils result) {
        setProgressVisible(false);
        showPurchaseError(result);
    }

    /** Shows the error's title and message, or the unknown-error texts when it has none. */
    public void showPurchaseError(DateUtils error) {
        String title = error.title != null ? error.title : getString(R.string.default_error_title_unknown);
        String message = error.message != null ? error.message : getString(R.string.default_error_description_unknown);
        showErrorDialog(title, message, null);
    }

    /** The server did not record the store purchase (LegendFailureTask 2): the error shows. */
    @Override
    public void onTransactionError(DateUtils error) {
        setProgressVisible(false);
        showPurchaseError(error);
    }
}
