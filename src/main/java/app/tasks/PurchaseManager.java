package app.tasks;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.EventBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.events.DelegatingHandler;
import app.models.SubscriptionItem;

/**
 * Play Billing for the in-app purchase page (IapWebviewController): connects the billing client,
 * buys the chosen plan's store product (BillingListener finds it and starts the flow) and hands
 * each purchase update to BillingListener. A purchase made is stored with its subscription
 * (PurchaseErrorConsumer → BackgroundTask 0) and sent to the club server (refreshSubscription).
 */
public final class PurchaseManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /** pendingAction: start the purchase once connected. */
    public static final int PENDING_PURCHASE = 2;

    public final IapWebviewController activity;
    public final BillingClient billingClient;
    public final BillingListener listener;
    public PlanHolder plan;
    /** Hears the purchase's result and errors (DelegatingHandler kind 2 on the purchase page). */
    public DelegatingHandler handler;
    public boolean connected;
    /** What to do once the connection is up; 0 nothing. */
    public int pendingAction;

    public PurchaseManager(Application application, IapWebviewController activity) {
        this.activity = activity;
        this.listener = new BillingListener(this);
        this.billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
    }

    public BillingClient getClient() {
        return billingClient;
    }

    public void connect() {
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (pendingAction == PENDING_PURCHASE) {
            pendingAction = 0;
            if (connected) {
                startPurchase();
            } else {
                listener.handlePurchaseUpdate(result, null);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
    }

    /** Reads the plan's subscription product from the store; BillingListener starts its flow. */
    public void startPurchase() {
        activity.setLoading(true);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(Collections.singletonList(plan.productId))
                .build();
        billingClient.querySkuDetailsAsync(params, (result, details) ->
                listener.handleSkuDetails(result, details != null ? new ArrayList<>(details) : null));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        listener.handlePurchaseUpdate(result, purchases);
    }

    /**
     * The plan's product was bought: the purchase is stored with its subscription, which is then
     * sent to the club server. error is the store's message for the update, if any.
     */
    public void handlePurchase(Purchase purchase, String error) {
        String productId = plan.productId;
        EventBuilder tracker = newBuilder();
        attachPurchaseInfo(tracker, purchase, error);
        IapSubscriptionService.persistPurchaseToLocalStoreAsync(productId, String.valueOf(purchase.getPurchaseTime()),
                        null, purchase.getPurchaseState(), purchase.getPurchaseToken(), 1, purchase.isAutoRenewing())
                .whenComplete(new PurchaseErrorConsumer(this, purchase, tracker, productId));
    }

    /**
     * Sends the stored subscription and its purchase token to the club server:
     * POST {base}/subscription/transaction (this class's choice; no caller shows the path). The
     * pending subscriptions check at start (SubscriptionCallback 0) sends them the same way.
     */
    public static void refreshSubscription(SubscriptionItem subscription, RequestCallbacks callbacks) {
        ApiRequest request = new ApiRequest(callbacks);
        request.url = ApiRequest.joinUrl(app.club.AppSession.getInstance().getBaseUrl(), "subscription/transaction");
        request.method = ApiRequest.POST;
        request.addParam("subscriptionId", subscription.getSubscriptionId());
        request.addParam("productId", subscription.getProductId());
        request.addParam("methodId", subscription.getMethodId());
        request.addParam("token", subscription.getToken());
        request.addParam("provider", "googleInAppPurchase");
        request.execute();
    }

    /** A new purchase event. */
    public static EventBuilder newBuilder() {
        return new EventBuilder();
    }

    /** The store's message for a failed result, also put on the event; null when it succeeded. */
    public static String errorMessage(PurchaseManager manager, EventBuilder builder, BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            return null;
        }
        String message = result.getDebugMessage();
        builder.addProperty("responseCode", result.getResponseCode());
        builder.addProperty("error", message);
        return message;
    }

    /** The purchase of the manager's plan among those reported, or null. */
    public static Purchase findPurchase(PurchaseManager manager, List<Purchase> purchases) {
        if (purchases == null || manager.plan == null) {
            return null;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(manager.plan.productId)) {
                return purchase;
            }
        }
        return null;
    }

    /** Puts the purchase's order, products and state on the event, with a note when given. */
    public static void attachPurchaseInfo(EventBuilder builder, Purchase purchase, String note) {
        if (purchase != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("orderId", purchase.getOrderId());
            info.put("productIds", purchase.getProducts());
            info.put("purchaseState", purchase.getPurchaseState());
            info.put("autoRenewing", purchase.isAutoRenewing());
            builder.addProperty("purchase", info);
        }
        if (note != null) {
            builder.addProperty("message", note);
        }
    }

    /** Puts the subscription's ids and provider on the event. */
    public static void addSubscriptionInfo(EventBuilder builder, SubscriptionItem subscription) {
        Map<String, Object> info = new HashMap<>();
        info.put("methodId", subscription.getMethodId());
        info.put("productId", subscription.getProductId());
        info.put("provider", "googleInAppPurchase");
        builder.addProperty("subscription", info);
    }
}
