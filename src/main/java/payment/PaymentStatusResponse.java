package payment;

import org.json.JSONObject;

/**
 * The answer to the payment-status post after a payment flow: what to tell the member (title,
 * message), whether the screen reloads, and an app link to open.
 */
public class PaymentStatusResponse {
    public PaymentStatus paymentStatus;

    public static class PaymentStatus {
        public String title;
        public String message;
        public Boolean reload;
        public String applink;
    }

    /** The name some callers read paymentStatus by. */
    public PaymentStatus getStatus() {
        return paymentStatus;
    }

    /** Reads paymentStatus from the answer's data object (or the answer itself). */
    public static PaymentStatusResponse fromJson(JSONObject response) {
        PaymentStatusResponse result = new PaymentStatusResponse();
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null) {
            data = response;
        }
        JSONObject status = data == null ? null : data.optJSONObject("paymentStatus");
        if (status != null) {
            PaymentStatus paymentStatus = new PaymentStatus();
            paymentStatus.title = status.optString("title", null);
            paymentStatus.message = status.optString("message", null);
            paymentStatus.reload = status.has("reload") ? status.optBoolean("reload") : null;
            paymentStatus.applink = status.optString("applink", null);
            result.paymentStatus = paymentStatus;
        }
        return result;
    }
}
