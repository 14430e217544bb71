/*
 * Receives Play Billing callbacks on behalf of a PurchaseManager. handlePurchaseUpdate opens an
 * MF_IAP_UPDATE_TRANSACTION event, picks the relevant purchase from the update and branches on the
 * response code. It either hands off to an async subscription query, passes the purchase to the
 * manager, clears the controller's in-progress flag, or reports an error through the manager's
 * handler. handleSkuDetails waits for the details of the manager's current plan, then builds
 * billing flow params tagged with the member id. It posts them to the UI thread through a
 * TaskRunnable.
 */
package app.tasks;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.albelix.IAP.IapWebviewController;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

import app.compose.wrap.ControllerRef;
import com.android.billingclient.api.BillingFlowParams;
import app.club.AppSession;
import com.android.billingclient.api.BillingResult;
import app.events.DelegatingHandler;
import com.android.billingclient.api.QueryPurchasesParams;
import r6.BillingCallbacks;
import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

public final class BillingListener implements BillingCallbacks {
    public final PurchaseManager manager;

    public BillingListener(PurchaseManager manager) {
        this.manager = manager;
    }

    public void handlePurchaseUpdate(BillingResult result, List purchases) {
        PurchaseManager m = manager;
        // Created outside the try, so a failure here is not caught or reported by the handler
        // below.
        EventBuilder b = PurchaseManager.newBuilder();
        b.setEventType(AnalyticsEvent.MF_IAP_UPDATE_TRANSACTION.getValue(),
            "eventType");
        try {
            // The error text is computed before the purchase lookup so it can be attached to the
            // event together with the purchase.
            String error = PurchaseManager.errorMessage(m, b, result);

            Purchase purchase = PurchaseManager.findPurchase(m, purchases);
            PurchaseManager.attachPurchaseInfo(b, purchase, error);

            // Response code 7: item already owned, look up the existing subscriptions
            if (purchase == null && result.getResponseCode() == 7) {
                BillingClient billingClient = m.billingClient;
                QueryPurchasesParams.Builder q = QueryPurchasesParams.newBuilder();
                q.setProductType("subs");
                // The event b travels with the ControllerRef continuation, so this path returns
                // without sending or completing it.
                billingClient.queryPurchasesAsync(q.build(), new ControllerRef(6, this, b, false));
                return;
            }

            switch (result.getResponseCode()) {
                // Code 0 is OK in Play Billing; with a purchase, handling moves to the manager and
                // this method returns.
                case 0:
                    if (purchase != null) {
                        m.handlePurchase(purchase, error);
                        return;
                    } else {
                        // OK without a matching purchase: the event type is replaced and the event
                        // is sent and recycled rather than completed.
                        b.setEventType(
                            AnalyticsEvent.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(),
                            "eventType");
                        b.send();
                        b.recycle();
                    }
                    break;
                // Code 1 is USER_CANCELED; the purchaseInProgress flag on the handler's controller
                // is cleared so another purchase can start, but only when a handler is set.
                case 1:
                    DelegatingHandler handler = m.handler;
                    if (handler != null) {
                        IapWebviewController controller = (IapWebviewController) handler.getTarget();
                        controller.purchaseInProgress = false;
                    }
                    b.complete();
                    break;
                // Covers every other code, including 7 when a purchase was found, since the early
                // return only catches 7 with a null purchase.
                default:
                    ErrorType errorType = ErrorType.IAPERROR;
                    String name =
                        App.instance.getString(R.string.inapp_product_request_failed_title);
                    String debugMessage = result.getDebugMessage();
                    // An empty or null debug message is replaced by the localized default, so the
                    // user always gets a message.
                    if (debugMessage == null || debugMessage.length() == 0) {
                        String localizeDefaultErrorString = App.instance.getString(
                            R.string.inapp_product_request_failed_message);
                        debugMessage = localizeDefaultErrorString;
                    }
                    // Title, message and error type are packed into the object passed to the
                    // handler; nothing is shown when no handler is set.
                    DateUtils dateUtils = new DateUtils(name, debugMessage, errorType);
                    DelegatingHandler handler2 = m.handler;
                    if (handler2 != null) {
                        handler2.onPurchaseResult(dateUtils);
                    }
                    b.complete();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.addProperty("error", e.getLocalizedMessage());
            b.complete();
        }
    }

    @Override
    public void handleSkuDetails(BillingResult result, ArrayList detailsArr) {
        // Only an OK result with a non-null list is processed; otherwise the callback does
        // nothing.
        if (result.getResponseCode() == 0 && detailsArr != null) {
            for (int i = 0; i < detailsArr.size(); i++) {
                SkuDetails skuDetails = (SkuDetails) detailsArr.get(i);
                String productId = skuDetails.getSku();
                // Each entry whose SKU equals the plan's productId posts a flow, so duplicates in
                // the list would post more than one.
                if (productId.equals(manager.plan.productId)) {
                    String memberId = AppSession.getInstance().profile().getMemberId();
                    BillingFlowParams b = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(memberId).build();
                    manager.activity.runOnUiThread(new TaskRunnable(1, this, b));
                }
            }
        }
    }
}
