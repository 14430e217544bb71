package app.requests;

import app.network.RequestContext;
import com.albelix.legend.LegendCartListActivity;

/**
 * Takes the credit note off a Legend order again (DELETE {base}/orders/{id}/payments/creditnote,
 * CreditNoteDialogListener's other mode); the answer is the order, read as the cart for
 * CallbackDispatcher kind 7.
 */
public class RemoveCreditNoteRequest extends LegendCartListActivity.OrderRequest {
    public RemoveCreditNoteRequest(String url, RequestContext requestContext) {
        super(url, requestContext);
    }
}
