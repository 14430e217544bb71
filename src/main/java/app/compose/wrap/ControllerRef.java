package app.compose.wrap;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.albelix.IAP.IapWebviewController;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.List;

import org.json.JSONObject;

import app.club.AppSession;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.dispatch3.CallbackDispatcher;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.BillingListener;
import app.tasks.LegendFailureTask;
import app.tasks.MultiModeWebViewClient;
import app.tasks.PurchaseManager;
import app.tasks.SubscriptionPurchase;
import app.tasks.TaskRunnable;
import app.ui.WebModuleFragment;
import scanner.BarcodeEvent;

/**
 * A callback that holds an owner and a value, its job picked by kind:
 * 1 the club server's answer to creating the subscription of a plan the paywall's page picked
 * (owner the IapWebviewController, value the PlanHolder): LegendFailureTask 0 or 1; 2 its answer to
 * a subscription's store transaction (owner the SubscriptionController that is told, also a
 * PurchaseErrorListener; value the SubscriptionItem): TaskRunnable 2 or LegendFailureTask 2; 3 the
 * retry button of the purchase page's error view (owner its MultiModeWebViewClient, value the
 * page's URL); 6 the store's owned purchases, asked for when a purchase answers "already
 * owned" (owner the BillingListener, value the purchase's unfinished event); 17 and 18 the answer
 * to a language chosen in a web module page (owner the WebModuleFragment or NewWebModuleFragment,
 * value the language); 22 the codes the camera scanner reads (owner the DecoratedBarcodeView,
 * value the scan screen's CallbackDispatcher); 14 the answer to removing a saved Legend card (owner the
 * LegendPaymentActivity, value the LegendCardItem): TaskRunnable 14 or the error in a dialog.
 * The request handlers that take one as their target read the owner also as context or
 * controller, and the value also as item.
 */
public final class ControllerRef implements FlashMessageListener, PurchasesResponseListener,
        RequestCallbacks, BarcodeCallback, RequestContext {
    public final int kind;
    public final Object owner;
    public final Object payload;
    /** The names the handlers use for owner. */
    public final Object context;
    public final Object controller;
    /** The name the handlers use for payload. */
    public final Object item;

    /** The flag only tells this constructor's argument order (owner, value); callers pass false. */
    public ControllerRef(int kind, Object owner, Object payload, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.context = owner;
        this.controller = owner;
        this.item = payload;
    }

    /** Kind 3: the error view's retry button hides the message and loads the page again. */
    @Override
    public void onMessage(FlashMessage message) {
        IapWebviewController screen = (IapWebviewController) ((MultiModeWebViewClient) owner).owner;
        screen.errorView.hide();
        screen.webView.loadUrl((String) payload);
    }

    /**
     * Kind 6: the plan's purchase among those the store says the member owns goes on as a new
     * purchase would; without one the event is finished with the store's answer.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        PurchaseManager manager = ((BillingListener) owner).manager;
        EventBuilder event = (EventBuilder) payload;
        String error = PurchaseManager.errorMessage(manager, event, result);
        Purchase purchase = PurchaseManager.findPurchase(manager, purchases);
        PurchaseManager.attachPurchaseInfo(event, purchase, error);
        if (purchase != null) {
            manager.handlePurchase(purchase, error);
            return;
        }
        event.complete();
    }

    /**
     * Kind 1: the subscription created goes to be stored and bought; kind 2: the transaction
     * recorded is marked in the local store. Kinds 17 and 18: the server took the language. As on
     * the web view screen (MultiHolder 6), the session ends for the language's account and the app
     * starts again when it asks to.
     */
    @Override
    public void handleEvent(ApiRequest request, Object result) {
        if (kind == 1) {
            ((IapWebviewController) owner).runOnUiThread(
                    new LegendFailureTask(this, SubscriptionPurchase.fromJson((JSONObject) result), request, 0));
            return;
        }
        if (kind == 2) {
            new TaskRunnable(2, this, request).run();
            return;
        }
        WebModuleFragment fragment = (WebModuleFragment) owner;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.hideLoading();
            AppSession.getInstance().signOut(activity, (String) payload);
            if (AppSession.getInstance().restartRequired) {
                Intent splashIntent = new Intent(activity, SplashActivity.class);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(splashIntent);
            }
        });
    }

    /**
     * Kinds 1 and 2: the paywall or the listener shows the server's error. Kinds 17 and 18: the
     * language was not taken; the error shows in an alert.
     */
    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        if (kind == 1) {
            ((IapWebviewController) owner).runOnUiThread(new LegendFailureTask(this, error, request, 1));
            return;
        }
        if (kind == 2) {
            new LegendFailureTask(this, error, request, 2).run();
            return;
        }
        WebModuleFragment fragment = (WebModuleFragment) owner;
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.hideLoading();
            activity.showAlert(error.getError(), error.getMessage(), null);
        });
    }

    /** Kind 14: the card is off the server; the payment screen takes it out of its list. */
    @Override
    public void onSuccess(BaseRequest request, Object result) {
        ((BaseActivity) owner).runOnUiThread(new TaskRunnable(14, this, request));
    }

    /** Kind 14: the card stays; the server's error shows in a dialog. */
    @Override
    public void onError(BaseRequest request, ApiException error) {
        BaseActivity activity = (BaseActivity) owner;
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.showErrorDialog(error.getError(), error.getDescription(), null);
        });
    }

    /** Kind 22: a code read goes to the scan screen's dispatcher. */
    @Override
    public void barcodeResult(BarcodeResult result) {
        ((CallbackDispatcher) payload).onBarcodeResult(new BarcodeEvent(result.getResult()));
    }

    /** Kind 22: the points the scanner thinks may belong to a code are marked in its viewfinder. */
    @Override
    public void possibleResultPoints(List<ResultPoint> points) {
        DecoratedBarcodeView view = (DecoratedBarcodeView) owner;
        for (ResultPoint point : points) {
            view.getViewFinder().addPossibleResultPoint(point);
        }
    }
}
