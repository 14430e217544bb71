package network;

import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import payment.PaymentStatusResponse;

/**
 * Posts the result of a payment flow ({eventId, url, ssoTemplate, paymentMeta, result}) and hands
 * the answer to the callbacks as a PaymentStatusResponse.
 */
public class PaymentStatusRequest extends ApiRequest {
    /** The body to post; set before execute. */
    public JSONObject jsonBody;

    public PaymentStatusRequest(RequestCallbacks callbacks) {
        super(callbacks);
        this.httpMethod = "POST";
    }

    @Override
    public String getPath() {
        return "payment/status";
    }

    @Override
    public void prepareRequest() {
        if (this.jsonBody != null) {
            this.body = this.jsonBody.toString();
        }
    }

    @Override
    public void addHeaders() {
        addHeader("Content-Type", "application/json");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, PaymentStatusResponse.fromJson(response));
        }
    }
}
