/*
 * Routes WebView callbacks for several screens through one WebViewClient, choosing behavior by an
 * integer mode and casting a shared owner object to the screen type that mode expects. Page start
 * and finish callbacks toggle progress indicators, navigation buttons and error views, inject
 * script and style, and send analytics events; load errors blank the page and report SSO failures.
 * URL interception is the largest part: for the web view activity it returns payment-template
 * matches as an activity result, hands several link kinds to other apps, and acts on custom mfa
 * links. Each mode-specific branch casts the owner without checking its type.
 */
package app.tasks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.albelix.IAP.IapWebviewController;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.MfEndpointRequest;
import com.albelix.utils.UserCodeRequest;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.PushSettings;
import com.albelix.utils.DialogActionListener;
import com.albelix.courses.LogoutTask;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.v2.sessions.repository.MultiHolder;

import app.ui.WebModuleFragment;
import app.ui.NewWebModuleFragment;
import app.core.ApiRequest;
import app.compose.wrap.ControllerRef;
import app.host.ParcelHelper;
import app.club.AppSession;

import app.scan.ScanSession;
import app.delay.DelayedHandlerTask;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// The mode tells which screen this client serves: 0 in-app purchase paywall, 1 and 2 web module
// fragments, 3 the web view activity, 4 the QR code scanner.
public class MultiModeWebViewClient extends WebViewClient {
    /**
     * Chooses the branch in every callback. It is set once in the constructor, so one instance
     * always serves one kind of screen.
     */
    public final int mode;
    /**
     * The screen that receives the callbacks. Its runtime type must match mode, for example an
     * ActivityWebView for mode 3, or the cast in a callback throws ClassCastException.
     */
    public final Object owner;

    /**
     * Stores the owner and mode without checking them, so a mismatch only shows up when a callback
     * casts the owner.
     */
    public MultiModeWebViewClient(Object owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;

    }

    /**
     * Runs after each page finishes loading, including the about:blank load that onReceivedError
     * starts in mode 3.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        Object obj = this.owner;
        switch (this.mode) {
            case 0:

                IapWebviewController iapWebviewController = (IapWebviewController) obj;

                // Mode 0 lets the base class run first, then hides its progress bar and reports a
                // paywall load success with the finished URL.
                super.onPageFinished(view, url);
                iapWebviewController.progressBar.setVisibility(View.INVISIBLE);
                EventBuilder eventBuilder = iapWebviewController.createEvent();
                eventBuilder.set(AnalyticsEvent.MF_PAYWALL_LOAD_SUCCESS.getValue(), "eventType");
                eventBuilder.addProperty("paywallUrl", url);
                eventBuilder.addCommonParams();
                eventBuilder.send();
                return;
            // Both fragment modes only dismiss their loading indicator and send no event.
            case 1:
                ((WebModuleFragment) obj).hideLoading();
                return;
            case 2:
                ((NewWebModuleFragment) obj).hideLoading();
                return;
            case 3:
                ActivityWebView activityWebView = (ActivityWebView) obj;
                int i = ActivityWebView.instanceCount;
                // A NullPointerException from a missing view is caught here, so the analytics and
                // injection steps below still run.
                try {
                    activityWebView.progressBar.setVisibility(View.INVISIBLE);
                    // The back and forward buttons follow the WebView history: each is shown only
                    // while that direction is available, and is removed from layout otherwise.
                    if (activityWebView.webView.canGoBack()) {
                        activityWebView.findViewById(R.id.titlebar_btn_back).setVisibility(View.VISIBLE);
                    } else {
                        activityWebView.findViewById(R.id.titlebar_btn_back).setVisibility(View.GONE);
                    }
                    if (activityWebView.webView.canGoForward()) {
                        activityWebView.findViewById(R.id.titlebar_btn_forward).setVisibility(View.VISIBLE);
                    } else {
                        activityWebView.findViewById(R.id.titlebar_btn_forward).setVisibility(View.GONE);
                    }
                    // The bottom bar needs both the activity flag and some history. For example,
                    // with showNavigationBar true on the first page and no history, it stays gone.
                    if (activityWebView.showNavigationBar && (activityWebView.webView.canGoBack() || activityWebView.webView.canGoForward())) {
                        activityWebView.findViewById(R.id.bottom_navigation_bar).setVisibility(View.VISIBLE);
                    } else {
                        activityWebView.findViewById(R.id.bottom_navigation_bar).setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The event type depends on the login mode: SSO success for SSO logins, a plain
                // impression otherwise. It carries the URL and the page title.
                EventBuilder eventBuilder2 = activityWebView.createEvent();
                if (activityWebView.isSsoLogin) {
                    eventBuilder2.set(AnalyticsEvent.SSO_WEB_SUCCESS.getValue(), "eventType");
                } else {
                    eventBuilder2.set(AnalyticsEvent.WEB_IMPRESSION.getValue(), "eventType");
                }
                eventBuilder2.addProperty("webViewUrl", url);
                eventBuilder2.addProperty("webViewTitle", view.getTitle());
                eventBuilder2.addCommonParams();
                eventBuilder2.send();
                // This check repeats on every finished page, so the script view stays hidden
                // whenever no script is configured.
                if (activityWebView.injectScript == null) {
                    activityWebView.scriptView.setVisibility(View.GONE);
                }
                // The injected flag limits onFirstLoad, script injection and style injection to
                // the first finished page of this activity. Later pages only get CSS through the
                // applyCssToAllPages path below.
                if (!activityWebView.injected) {
                    activityWebView.injected = true;
                    activityWebView.onFirstLoad();
                    try {
                        if (activityWebView.injectScript != null) {
                            // Wrapping the script in an immediately invoked function keeps its
                            // variables out of the page's global scope.
                            activityWebView.webView.loadUrl("javascript:(function f() { " + activityWebView.injectScript + "})()");
                        }
                        String str = activityWebView.injectStyle;
                        if (str != null) {
                            // Flag 2 is Base64.NO_WRAP, which yields one line with no newline, so
                            // the string fits inside the single-quoted JavaScript literal. For
                            // example, the style "b{}" encodes to "Ynt9", and window.atob turns it
                            // back inside the page.
                            String encodeToString = Base64.encodeToString(str.getBytes(), 2);
                            activityWebView.webView.loadUrl("javascript:(function() {            var parent = document.getElementsByTagName('head').item(0);            var style = document.createElement('style');            style.type = 'text/css';            style.innerHTML = window.atob('" + encodeToString + "');            parent.appendChild(style)})()");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                try {
                    // The getBoolean call throws JSONException when the key is missing or not a
                    // boolean. That exception is caught, so those pages simply get no extra CSS.
                    if (activityWebView.getModule().injectCssParams().getBoolean("applyCssToAllPages")) {
                        ActivityWebView.applyCss(activityWebView);
                        return;
                    }
                    return;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return;
                }
            // Reached for mode 4. It hides the scanner's progress bar if it is still showing.
            default:
                System.out.getClass();
                QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) obj;
                if (qRCodeScannActivity.progressBar.getVisibility() == View.VISIBLE) {
                    qRCodeScannActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    /**
     * Runs when a page starts loading. Only modes 0 and 3 add behavior here.
     */
    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        Object obj = this.owner;
        switch (this.mode) {
            case 0:
                IapWebviewController wc = (IapWebviewController) obj;
                super.onPageStarted(view, url, bitmap);
                // When there is no network, the error view is filled and shown with a retry
                // listener that holds this client and the URL. The load itself is not stopped.
                if (!PushSettings.isNetworkAvailable()) {
                    wc.errorView.setTitleText(wc.getString(R.string.default_error_title_no_networks));
                    wc.errorView.setSubTitleText(wc.getString(R.string.default_error_description_no_networks));
                    wc.errorView.setReTryButtonText(wc.getString(R.string.re_try));
                    wc.errorView.setOnButtonClickListener(new ControllerRef(3, (Object) this, (Object) url, false));
                    wc.errorView.show();
                    return;
                }
                return;
            // Mode 3 only shows its progress bar and does not call the base class.
            case 3:
                ((ActivityWebView) obj).progressBar.setVisibility(View.VISIBLE);
                return;
            default:
                super.onPageStarted(view, url, bitmap);
                return;
        }
    }

    /**
     * This older four-argument callback is the only error hook here, and only mode 3 adds behavior
     * to it.
     */
    @Override
    public void onReceivedError(WebView view, int i, String description, String failingUrl) {
        Object obj = this.owner;
        switch (this.mode) {
            case 3:
                ActivityWebView awc = (ActivityWebView) obj;
                // -11 is WebViewClient.ERROR_FAILED_SSL_HANDSHAKE. Only that code fills the error
                // view with the handshake text; other errors just blank the page.
                if (-11 == i) {
                    awc.errorView.setTitleText(awc.getString(R.string.ssl_handshake_error_title));
                    awc.errorView.setSubTitleText(awc.getString(R.string.ssl_handshake_error_message));
                    awc.errorView.show();
                }
                int i2 = ActivityWebView.instanceCount;
                // Every error in mode 3 replaces the page with about:blank. That load fires
                // onPageStarted and onPageFinished again, so an impression event for about:blank
                // follows.
                awc.webView.loadUrl("about:blank");
                // A failure event is sent only for SSO logins, with the failing URL and the
                // current title.
                if (awc.isSsoLogin) {
                    EventBuilder eventBuilder = awc.createEvent();
                    eventBuilder.set(AnalyticsEvent.SSO_WEB_FAILURE.getValue(), "eventType");
                    eventBuilder.set(failingUrl, "webViewUrl");
                    eventBuilder.set(view.getTitle(), "webViewTitle");
                    eventBuilder.addCommonParams();
                    eventBuilder.send();
                    return;
                }
                return;
            default:
                super.onReceivedError(view, i, description, failingUrl);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
        Object obj = this.owner;
        switch (this.mode) {
            case 0:
                // Mode 0 defers to the base implementation, which cancels the load. The error
                // object is passed as null.
                super.onReceivedSslError(view, sslErrorHandler, null);
                return;
            case 3:
                // The page is not loaded: the dialog tells why, and closing it cancels the load.
                ActivityWebView activityWebView = (ActivityWebView) obj;
                // The dialog never calls proceed: dismissing it with OK or by back press runs the
                // listener, which cancels the load.
                new androidx.appcompat.app.AlertDialog.Builder(activityWebView)
                        .setTitle(R.string.ssl_handshake_error_title).setMessage(R.string.ssl_handshake_error_message)
                        .setPositiveButton(android.R.string.ok, null).setOnDismissListener(dialog -> sslErrorHandler.cancel()).show();
                return;
            default:
                // Other modes also get the base behavior, which cancels the connection.
                super.onReceivedSslError(view, sslErrorHandler, error);
                return;
        }
    }

    /**
     * Returning true keeps the WebView from loading the URL itself; returning false lets it load
     * normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Object obj = this.owner;
        boolean actionTaken = false;
        switch (this.mode) {
            case 1:
                // Both substrings may appear anywhere in the URL. The language is the last path
                // segment, so ".../mfa/setlanguage/fr" sends "fr" in request kind 6. The fragment
                // shows loading until the callback runs.
                if (url.contains("mfa") && url.contains("setlanguage")) {
                    WebModuleFragment wf = (WebModuleFragment) obj;
                    actionTaken = true;
                    final String sl = Uri.parse(url).getLastPathSegment();
                    ViewGroup root = (ViewGroup) wf.getView();
                    wf.showLoading(root);
                    ApiRequest mf = new MfEndpointRequest(new ControllerRef(17, wf, (Object) sl, false), 6);
                    mf.addParam("languagePreference", sl);
                    mf.execute();
                }
                // URLs other than setlanguage return false and load in the fragment's WebView.
                return actionTaken;
            case 2:
                // Same flow as mode 1, but the callback is built with code 18 for the newer
                // fragment.
                if (url.contains("mfa") && url.contains("setlanguage")) {
                    NewWebModuleFragment wf = (NewWebModuleFragment) obj;
                    actionTaken = true;
                    final String sl = Uri.parse(url).getLastPathSegment();
                    ViewGroup root = (ViewGroup) wf.getView();
                    wf.showLoading(root);
                    ApiRequest mf = new MfEndpointRequest(new ControllerRef(18, wf, (Object) sl, false), 6);
                    mf.addParam("languagePreference", sl);
                    mf.execute();
                }
                return actionTaken;
            case 4:
                // Mode 4 loads every URL in the same view itself and returns true. It also shows
                // the progress bar if it is hidden, so navigation never leaves the scanner screen.
                view.loadUrl(url);
                QRCodeScannActivity qrsc = (QRCodeScannActivity) obj;
                if (qrsc.progressBar.getVisibility() == View.GONE) {
                    qrsc.progressBar.setVisibility(View.VISIBLE);
                    return true;
                }
                return true;
            case 3:
                ActivityWebView activityWebView = (ActivityWebView) obj;
                // This flag records whether any payment expression matched. It later decides the
                // delayed task, but does not stop the link handling below.
                Boolean valueOf = Boolean.FALSE;
                if (activityWebView.paymentTemplate != null) {
                    MFPaymentTemplateResult matchedExpression = new MFPaymentTemplateResult();
                    ArrayList<MFPaymentTemplateResult> arrayList = activityWebView.paymentTemplate.paymentExpressions;
                    if (arrayList != null) {
                        Iterator<MFPaymentTemplateResult> it = arrayList.iterator();
                        while (it.hasNext()) {

                            MFPaymentTemplateResult next = it.next();
                            // Each regex is compiled for every URL and matched with find, so a
                            // partial match is enough. When several match, the last one in the
                            // list wins. For example, "pay" and "success" both match
                            // ".../pay/success", and the later entry is kept.
                            if (Pattern.compile(next.regex).matcher(url).find()) {
                                valueOf = Boolean.TRUE;
                                matchedExpression = next;

                            }
                        }
                    }
                    if (valueOf) {
                        // The match details go back through the activity's own intent as the
                        // result. -1 is Activity.RESULT_OK, and loading stops before the activity
                        // finishes.
                        Intent intent = activityWebView.getIntent();
                        intent.putExtra("type", matchedExpression.type);
                        intent.putExtra("expr", matchedExpression.regex);
                        intent.putExtra("matchedExpression", ParcelHelper.wrap(MFPaymentTemplateResult.class, matchedExpression));
                        intent.putExtra("ssoTemplate", activityWebView.paymentTemplate.ssoTemplateString);
                        intent.putExtra("url", url);
                        intent.putExtra("shouldCallUpdateAPI", activityWebView.paymentTemplate.shouldCallUpdateTransactionAPI);
                        intent.putExtra("paymentMeta", activityWebView.paymentTemplate.paymentMetaString);
                        activityWebView.setResult(-1, intent);
                        activityWebView.webView.stopLoading();
                        activityWebView.finish();
                    }

                }
                // After a match, task 0 is posted for two seconds later. Processing still
                // continues through the link checks below even though finish was already called.
                if (valueOf) {
                    new Handler().postDelayed(new DelayedHandlerTask(this, 0), 2000L);
                }

                // hideReload is copied as a raw string only when present. Parse failures are
                // ignored.
                try {

                    Uri parse2 = Uri.parse(url);

                    if (parse2.getQueryParameter("hideReload") != null) {

                        activityWebView.hideReload = parse2.getQueryParameter("hideReload");

                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                // Deep links go to the activity and end at the final return true, so the WebView
                // does not load them.
                if (PushSettings.isDeepLink(url)) {
                    activityWebView.openDeepLink(url);
                } else {


                    try {
                        // A URL with no scheme makes getScheme null. The resulting exception is
                        // caught by the outer catch. For intent: URLs, the BROWSABLE category is
                        // added and the component and selector are cleared, so resolution goes by
                        // action, data and categories rather than a target named in the URL.
                        if (Uri.parse(url).getScheme().equalsIgnoreCase("intent")) {
                            try {

                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                if (intent != null) {
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    view.getContext().startActivity(intent);
                                    return true;
                                }
                            } catch (Exception e) {
                                // If parsing or starting fails, control falls through to the
                                // checks below. Such a URL usually reaches return false and the
                                // WebView tries to load it.
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.getLocalizedMessage();
                    }
                    // A WhatsApp link is launched only when it has a text parameter; otherwise
                    // nothing happens, yet it still returns true. The flags are
                    // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_SINGLE_TOP, and a failed launch
                    // shows a toast.
                    if (url.startsWith("whatsapp:")) {
                        Uri uri = Uri.parse(url);
                        if (uri.getQueryParameter("text") != null) {
                            try {
                                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                                intent2.setFlags(268435456 | 536870912);
                                activityWebView.startActivity(intent2);
                            } catch (Exception e3) {
                                Toast.makeText(activityWebView, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (url.startsWith("tel:")) {
                        try {
                            // DIAL opens the dialer with the number filled in but does not place
                            // the call. A missing dialer is ignored.
                            activityWebView.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                        } catch (ActivityNotFoundException e5) {
                        }
                    } else {
                        if (url.startsWith("mailto:")) {
                            // The To and Cc fields are split on commas into arrays, so a To of
                            // "a,b" becomes two recipients. The bare "mailto:" data lets only
                            // email apps resolve SENDTO.
                            MailTo parse3 = MailTo.parse(url);
                            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                            if (parse3.getTo() != null) {
                                intent.putExtra("android.intent.extra.EMAIL", parse3.getTo().split(","));
                            }
                            intent.putExtra("android.intent.extra.TEXT", parse3.getBody());
                            intent.putExtra("android.intent.extra.SUBJECT", parse3.getSubject());
                            if (parse3.getCc() != null) {
                                intent.putExtra("android.intent.extra.CC", parse3.getCc().split(","));
                            }
                            try {
                                activityWebView.startActivity(intent);
                            } catch (ActivityNotFoundException e6) {
                            }
                        } else {

                            // This is a suffix check on the whole URL, so a PDF link with a query
                            // string does not match. The chooser runs in a new task, and a missing
                            // viewer is ignored, but the URL is still consumed.
                            if (url.endsWith(".pdf")) {
                                Intent intent3 = new Intent("android.intent.action.VIEW");
                                Uri for_name = Uri.parse(url);
                                intent3.setDataAndType(for_name, "application/pdf");
                                Intent intent4 = Intent.createChooser(intent3, "Open File");
                                intent4.addFlags(268435456);
                                try {
                                    activityWebView.startActivity(intent4);
                                } catch (ActivityNotFoundException e4) {
                                }
                                return true;
                            } else if (url.contains("play.google.com")) {
                                activityWebView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                return true;
                            } else if (url.contains("#openexternal")) {
                                activityWebView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                activityWebView.finish();
                                return true;
                            } else if (url.contains("mfalegend") || url.contains("mfauobsport") || url.contains("mfastmarysuniversity") || url.contains("mfasurreysportspark") || url.contains("mfahullsport") || url.contains("mfasportlincoln")) {


                                if (view.getContext() instanceof LegendAzureLoginActivity) {
                                    LegendAzureLoginActivity loginActivity = (LegendAzureLoginActivity) view.getContext();
                                    loginActivity.getClass();


                                    Uri parse4 = Uri.parse(url);
                                    // Only the oauth-callback host is handled. An ErrorMessage
                                    // shows an alert; AuthToken and Code together finish the login
                                    // activity with RESULT_OK. Any other combination does nothing.
                                    if (parse4.getHost().equalsIgnoreCase("oauth-callback")) {
                                        if (parse4.getQueryParameter("ErrorMessage") != null) {
                                            loginActivity.showAlert(loginActivity.getString(R.string.legend_login_invalid_credentials_title), parse4.getQueryParameter("ErrorMessage"), null);
                                            return true;
                                        } else if (parse4.getQueryParameter("AuthToken") != null && parse4.getQueryParameter("Code") != null) {
                                            Intent intent5 = new Intent();
                                            intent5.putExtra("AuthToken", parse4.getQueryParameter("AuthToken"));
                                            intent5.putExtra("Code", parse4.getQueryParameter("Code"));
                                            loginActivity.setResult(-1, intent5);
                                            loginActivity.finish();

                                        }

                                    }


                                }
                                return true;
                            } else if (url.contains("mfa")) {

                                Uri uri3 = Uri.parse(url);
                                if (uri3.getScheme().equalsIgnoreCase("mfa") && uri3.getHost().equalsIgnoreCase("closeview")) {
                                    long millis = 3000;
                                    if (uri3.getQueryParameter("faStatus") != null) {

                                        // getBooleanQueryParameter gives false only for "false" or
                                        // "0", in any case, and true for any other value.
                                        boolean faStatus = uri3.getBooleanQueryParameter("faStatus", false);
                                        AppSession.getInstance().scanStatus.setScanned(faStatus);
                                        AppSession.getInstance().scanStatus.setScanning(Boolean.FALSE);

                                        if (!faStatus) {
                                            ScanSession s = activityWebView.getScanSession();
                                            s.reset();
                                            s.setEnabled(true);
                                            return true;
                                        }
                                        millis = 500;
                                    }
                                    new Handler().postDelayed(new DelayedHandlerTask(this, 1), millis);
                                    return true;
                                } else if (url.contains("payment")) {
                                    String status = uri3.getQueryParameter("status");
                                    String title = uri3.getQueryParameter("title");
                                    String message = uri3.getQueryParameter("message");
                                    String lastPathSegment = uri3.getLastPathSegment();
                                    EventBuilder eventBuilder = activityWebView.createEvent();
                                    // A null status is switched as an empty string so it matches
                                    // no case instead of throwing.
                                    switch (status != null ? status : "") {
                                        case "Failed":
                                            eventBuilder.set(AnalyticsEvent.LEGEND_WEB_PAYMENT_FAILURE.getValue(), "eventType");
                                            break;
                                        case "Cancelled":
                                            eventBuilder.set(AnalyticsEvent.LEGEND_WEB_PAYMENT_ABORTED.getValue(), "eventType");
                                            break;
                                        case "Success":
                                            eventBuilder.set(AnalyticsEvent.LEGEND_WEB_PAYMENT_SUCCESS.getValue(), "eventType");
                                            break;
                                    }
                                    try {
                                        // A missing key throws JSONException, which is caught. The
                                        // event keeps any fields already set and is still sent.
                                        JSONObject paymentInfo = new JSONObject(activityWebView.getIntent().getStringExtra("LEGEND_PAYMENT_INFO"));
                                        eventBuilder.set(paymentInfo.get("sourceId"), "sourceId");
                                        eventBuilder.addProperty("price", paymentInfo.get("price"));
                                        eventBuilder.addProperty("cartItemsCount", paymentInfo.get("cartItemsCount"));
                                        eventBuilder.addProperty("cardId", paymentInfo.get("cardId"));
                                        eventBuilder.set(paymentInfo.get("externalIdentityProvider"), "externalIdentityProvider");
                                    } catch (JSONException e5) {
                                        e5.printStackTrace();
                                    }

                                    eventBuilder.addProperty("url", url);
                                    eventBuilder.addCommonParams();
                                    eventBuilder.send();


                                    // The last path segment must equal the stored payment return
                                    // id. Otherwise a failure dialog with an empty message
                                    // appears. For example, stored "abc" and
                                    // ".../payment/abc?title=Done" shows the title dialog. Either
                                    // way the method reaches return false and the page loads.
                                    if (lastPathSegment == null || !lastPathSegment.equals(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_PAYMENT_RETURN_ID", null))) {
                                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activityWebView);
                                        String string = App.getAppContext().getString(R.string.legend_payment_failed_title);
                                        alertDialogBuilder.setTitle(string);
                                        alertDialogBuilder.setMessage("");
                                        alertDialogBuilder.setPositiveButton(android.R.string.ok, new ClickDispatcher(this, 7));
                                        alertDialogBuilder.create().show();
                                    } else if (title != null || message != null) {
                                        androidx.appcompat.app.AlertDialog.Builder dialog2 = new androidx.appcompat.app.AlertDialog.Builder(activityWebView);
                                        dialog2.setTitle(title);
                                        dialog2.setMessage(message);
                                        dialog2.setPositiveButton(android.R.string.ok, new DialogActionListener(2, this, status));
                                        dialog2.create().show();
                                    }
                                } else if (url.contains("mfa") && url.contains("grantSuccess")) {

                                    // A grant is accepted only when the URL's sessionId equals the
                                    // current session, ignoring case. With a code it runs a user
                                    // code request; without one it completes the grant directly.
                                    activityWebView.showProgress();

                                    Uri uri4 = Uri.parse(url);
                                    if (uri4.getQueryParameter("sessionId") != null) {

                                        PrintStream printStream = System.out;
                                        String str2 = AppSession.getInstance().sessionId;
                                        printStream.getClass();
                                        PrintStream printStream2 = System.out;
                                        uri4.getQueryParameter("sessionId");
                                        printStream2.getClass();
                                        if (AppSession.getInstance().sessionId != null && AppSession.getInstance().sessionId.equalsIgnoreCase(uri4.getQueryParameter("sessionId"))) {
                                            if (uri4.getQueryParameter("code") != null) {
                                                String cd = uri4.getQueryParameter("code");
                                                activityWebView.showProgress();
                                                UserCodeRequest apiRequest3 = new UserCodeRequest(new EventTypeListCallbackHandler(activityWebView, 22));
                                                apiRequest3.authToken = null;
                                                apiRequest3.externalIdp = null;
                                                apiRequest3.code = cd;
                                                apiRequest3.execute();
                                            } else {
                                                activityWebView.onGrantCompleted();
                                            }
                                            return true;
                                        }
                                    }
                                    // A missing or mismatched session shows an invalid-session
                                    // alert and posts task 2 for three seconds later.
                                    activityWebView.showAlert(App.instance.getResources().getString(R.string.mf_licence_invalid_session_title), App.instance.getResources().getString(R.string.mf_licence_invalid_session_msg), null);
                                    new Handler().postDelayed(new DelayedHandlerTask(this, 2), 3000L);
                                    return true;
                                } else if (url.contains("mfa") && url.contains("setlanguage")) {
                                    actionTaken = true;
                                    final String sl = Uri.parse(url).getLastPathSegment();
                                    activityWebView.showProgress();
                                    ApiRequest mf = new MfEndpointRequest(new MultiHolder(6, this, (Object) sl, false), 6);
                                    mf.addParam("languagePreference", sl);
                                    mf.execute();
                                    return actionTaken;
                                } else if (url.contains("mfa") && url.contains("logout")) {
                                    // Logout is started with a LogoutTask callback built with code
                                    // 28, and the URL is not loaded.
                                    PushSettings.logout(null, new LogoutTask(this, 28));
                                    return true;
                                }
                            }
                            // Any URL not claimed above loads in the WebView, including mfa URLs
                            // that match none of the sub-branches.
                            return false;
                        }
                    }
                }
                // Deep links and tel, WhatsApp and mailto links end here and are never loaded by
                // the WebView.
                return true;
            default:
                // Only mode 0 reaches the base behavior here.
                return super.shouldOverrideUrlLoading(view, url);
        }
    }


}
