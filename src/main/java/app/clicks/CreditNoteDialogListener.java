/*
 * Answers a dialog button on the cart screen by sending a credit-note request for the current
 * order. Mode 0 applies the credit note with method 1 and reports through a CartPaymentCallback in
 * mode 0. Any other mode removes it with method 3 and reports through a CallbackDispatcher in mode
 * 7. Both show the progress wheel first and target the same URL, built from the session base URL
 * and the cart id.
 */
package app.clicks;

import android.content.DialogInterface;

import app.adapter.CallbackDispatcher;
import app.club.AppSession;
import app.requests.ApplyCreditNoteRequest;
import app.requests.RemoveCreditNoteRequest;
import com.albelix.legend.LegendCartListActivity;

public final class CreditNoteDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LegendCartListActivity activity;

    public CreditNoteDialogListener(LegendCartListActivity legendCartListActivity, int mode) {
        this.mode = mode;
        this.activity = legendCartListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The clicked button index is ignored; only the mode set at construction decides the
        // action.
        switch (this.mode) {
            case 0: {
                LegendCartListActivity cartActivity = this.activity;
                cartActivity.showProgressWheel();
                String baseUrl = AppSession.getInstance().getBaseUrl();
                String orderId = cartActivity.cart.id;
                CartPaymentCallback callback = new CartPaymentCallback(cartActivity, 0);
                ApplyCreditNoteRequest request = new ApplyCreditNoteRequest(null, callback);
                // With base URL B and order id 42, this gives B/orders/42/payments/creditnote. The
                // apply and remove paths differ only in the method code and the callback.
                request.url = baseUrl + "/orders/" + orderId + "/payments/creditnote";
                request.body = null;
                request.method = 1;
                request.providerId = cartActivity.getModule().getProviderIdAsString();
                request.execute();
                return;
            }
            default: {
                LegendCartListActivity cartActivity = this.activity;
                cartActivity.showProgressWheel();
                String baseUrl = AppSession.getInstance().getBaseUrl();
                String orderId = cartActivity.cart.id;
                CallbackDispatcher callback = new CallbackDispatcher(cartActivity, 7);
                RemoveCreditNoteRequest request = new RemoveCreditNoteRequest(null, callback);
                request.url = baseUrl + "/orders/" + orderId + "/payments/creditnote";
                request.body = null;
                request.method = 3;
                request.providerId = cartActivity.getModule().getProviderIdAsString();
                request.execute();
                return;
            }
        }
    }
}
