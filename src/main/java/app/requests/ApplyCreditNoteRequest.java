package app.requests;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Puts the member's credit note towards a Legend order (POST {base}/orders/{id}/payments/creditnote,
 * CreditNoteDialogListener mode 0); CartPaymentCallback mode 0 reads the cart again.
 */
public class ApplyCreditNoteRequest extends BaseRequest {
    public ApplyCreditNoteRequest(String url, RequestContext requestContext) {
        super(url, requestContext);
    }
}
