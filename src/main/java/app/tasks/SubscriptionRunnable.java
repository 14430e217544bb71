/*
 * Continues a subscription purchase in two steps on one runnable type. Case 0 re-posts a copy of
 * itself with case 1 onto the IapWebviewController's UI thread. Case 1, or any non-zero id, sends
 * a subscription-created event and starts a click event for the chosen plan. It then creates the
 * controller's PurchaseManager if it has none and gives it the plan and a handler. Finally it
 * either starts the purchase at once or connects the billing client first.
 */
package app.tasks;

import app.compose.wrap.ControllerRef;
import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import app.models.SubscriptionItem;
import app.events.DelegatingHandler;
import app.core.ApiRequest;
import unnamed.ComposeNodes;

import java.util.HashMap;

public final class SubscriptionRunnable implements Runnable {
    public final int caseId;
    /**
     * Its context must be a ControllerRef whose controller is an IapWebviewController; both cases
     * cast this way.
     */
    public final LegendFailureTask host;
    public final SubscriptionItem subscription;
    public final ApiRequest contextId;
    public final PlanHolder plan;

    public SubscriptionRunnable(LegendFailureTask host, SubscriptionItem subscription,
                                ApiRequest contextId, PlanHolder plan, int caseId) {
        this.caseId = caseId;
        this.host = host;
        this.subscription = subscription;
        this.contextId = contextId;
        this.plan = plan;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                LegendFailureTask host = this.host;
                ControllerRef projectRef = (ControllerRef) host.context;
                IapWebviewController controller = (IapWebviewController) projectRef.controller;
                // A copy with case 1 carries the same data, so all the UI work below runs through
                // controller.runOnUiThread.
                controller.runOnUiThread(
                    new SubscriptionRunnable(host, subscription, contextId, plan, 1));
                return;
            }
            default: {
                ControllerRef projectRef = (ControllerRef) host.context;
                IapWebviewController controller = (IapWebviewController) projectRef.controller;

                EventBuilder event = controller.eventBuilder();
                event.setEventType(AnalyticsEvent.MF_IAP_SUBSCRIPTION_CREATE_SUCCESS.getValue(),
                    "eventType");
                // Nested map sent as the subscription property; the provider value is always
                // googleInAppPurchase.
                HashMap<String, Object> subMap = new HashMap<>();
                SubscriptionItem item = subscription;
                subMap.put("methodId", item.getMethodId());
                subMap.put("productId", item.getProductId());
                subMap.put("provider", "googleInAppPurchase");
                event.addProperty("subscriptionId", item.getSubscriptionId());
                event.addProperty("subscription", subMap);
                // Ties the success event to the request passed in as contextId before sending.
                event.attachRequest(contextId, true);
                event.send();
                event.recycle();

                // This second event is filled with the paywall URL, methodId and productId here
                // and is not sent in this method.
                EventBuilder b = controller.eventBuilder();
                b.setEventType(AnalyticsEvent.MF_IAP_DID_CLICK_ON_SUBSCRIPTION_METHOD.getValue(),
                    "eventType");
                b.addProperty("paywallUrl", controller.paywallUrl);
                PlanHolder p = this.plan;
                b.addProperty("methodId", p.methodId);
                ComposeNodes.addParam(b, "productId", p.productId);

                // Created lazily and kept on the controller, so later runs reuse the same manager.
                if (controller.purchaseManager == null) {
                    controller.purchaseManager =
                        new PurchaseManager(controller.getApplication(), controller);
                }
                PurchaseManager mgr = controller.purchaseManager;
                DelegatingHandler handler = new DelegatingHandler(controller, 2);
                // Plan and handler are set before startPurchase() or connect(), so both are in
                // place when purchasing begins.
                mgr.plan = p;
                mgr.handler = handler;
                // Purchase right away when the billing client is ready, else connect first
                if (mgr.connected && mgr.getClient().isReady()) {
                    mgr.startPurchase();
                } else {
                    // The pending action is recorded before connect() is called, so it is already
                    // set when the connection attempt starts.
                    mgr.pendingAction = 2;
                    mgr.connect();
                }
                return;
            }
        }
    }
}
