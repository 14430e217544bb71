package r6;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/**
 * Hears the store's product details for a purchase (PurchaseManager.startPurchase): the result
 * and the details read, or null when none came back.
 */
public interface BillingCallbacks {
    void handleSkuDetails(BillingResult result, ArrayList details);
}
