package requests;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.RequestCallbacks;
import payment.PaymentResponse;

/**
 * A schedule button's own request (its url, method and body) from the MF class detail. The answer
 * is read as a PaymentResponse (spot data, a payment page or a title and message) and handed to
 * the callbacks with this request; a refused one carries its grant, as every GrantRequest does.
 */
public class ScheduleButtonRequest extends GrantRequest {

    public ScheduleButtonRequest(RequestCallbacks callbacks, MFEventScheduleButtons button) {
        super(callbacks);
        this.url = button.getUrl();
        this.httpMethod = button.getMethod() != null ? button.getMethod() : "POST";
        String body = button.getBodyString();
        if (body != null && body.length() > 0) {
            try {
                this.payload = new JSONObject(body);
            } catch (JSONException e) {
                this.body = body;
            }
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        PaymentResponse answer = new PaymentResponse(this.url, this.httpMethod, null, null);
        answer.handleSuccessResponse(response);
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, answer);
        }
    }
}
