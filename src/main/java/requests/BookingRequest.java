package requests;

import com.albelix.mfClass.model.MFPaymentStatus;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.RequestCallbacks;

/**
 * Books an MF class (POST classes/{id}/book) or checks out the member's cart (POST cart/checkout).
 * On success paymentStatus is the status the answer carries (null when it holds none) and the
 * request itself is handed to the callbacks.
 */
public class BookingRequest extends GrantRequest {
    /** The schedule item to book; null for a cart checkout. */
    public final String scheduleId;
    public MFPaymentStatus paymentStatus;

    public BookingRequest(RequestCallbacks callbacks, String scheduleId) {
        super(callbacks);
        this.scheduleId = scheduleId;
        this.httpMethod = "POST";
    }

    /** The checkout of the member's cart. */
    public BookingRequest(RequestCallbacks callbacks) {
        this(callbacks, null);
    }

    @Override
    public String getPath() {
        return scheduleId != null ? "classes/" + scheduleId + "/book" : "cart/checkout";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        JSONObject status = data == null ? null : data.optJSONObject("paymentStatus");
        if (status != null) {
            this.paymentStatus = new Gson().fromJson(status.toString(), MFPaymentStatus.class);
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, this);
        }
    }
}
