package requests;

import app.core.RequestCallbacks;
import network.PaymentStatusRequest;

/** The payment-status post under the name the session detail repository uses. */
public class JsonRequest extends PaymentStatusRequest {
    public JsonRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }
}
