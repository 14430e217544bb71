package app.tasks;

import org.json.JSONObject;

import app.models.SubscriptionItem;

/**
 * The server's answer to creating a subscription for an in-app purchase: the subscription it
 * made under "data", null when the answer holds none.
 */
public final class SubscriptionPurchase {
    public SubscriptionItem subscription;

    public static SubscriptionPurchase fromJson(JSONObject response) {
        SubscriptionPurchase purchase = new SubscriptionPurchase();
        JSONObject data = response != null ? response.optJSONObject("data") : null;
        if (data != null) {
            purchase.subscription = SubscriptionItem.fromJson(data);
        }
        return purchase;
    }
}
