package payment;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.utils.PermissionGrant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request a schedule or cart button sends (the button's url, method and body) and, once the
 * answer is read, the answer itself: the request hands itself to its context as the result. The
 * answer either redirects, reports an error, carries a payment page to open, or gives a title and
 * message to show; spotData/resetSelection update a spot picker.
 */
public class PaymentResponse extends BaseRequest {

    public MFPaymentTemplate paymentTemplate;
    public String title;
    public String message;
    public String redirectUrl;
    public String error;
    public String paymentPage;
    public String status;
    public JSONObject spotData;
    public boolean resetSelection;
    /**
     * A permission grant (licence or login step) the server refused the action with, read from
     * the failed answer before the context hears of the failure.
     */
    public PermissionGrant grant;

    public PaymentResponse(String url, String method, String body, RequestContext requestContext) {
        super(url, requestContext);
        this.httpMethod = method;
        this.bodyMode = 1;
        // A JSON body becomes the payload, so parameters added later travel in it too; any other
        // text is sent as it is.
        if (body != null && body.length() > 0) {
            try {
                this.payload = new JSONObject(body);
            } catch (JSONException e) {
                this.body = body;
            }
        }
    }

    public PermissionGrant getPermissionGrant() {
        return grant;
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        String responseBody = e == null ? null : e.getResponseBody();
        if (responseBody != null) {
            try {
                JSONObject grantJson = new JSONObject(responseBody).optJSONObject("grant");
                if (grantJson != null) {
                    this.grant = new PermissionGrant(grantJson);
                }
            } catch (JSONException ignored) {
            }
        }
        super.handleErrorResponse(e);
    }

    /** The payment page to open, when the answer carries one. */
    public MFPaymentTemplate getPaymentInfo() {
        return paymentTemplate;
    }

    public MFPaymentTemplate getTemplate() {
        return paymentTemplate;
    }

    public void put(String key, Object value) {
        addParam(key, value);
    }

    public void addParameter(String key, Object value) {
        addParam(key, value);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            data = response;
        }
        try {
            JSONObject template = data.optJSONObject("paymentTemplate");
            if (template != null) {
                this.paymentTemplate = new MFPaymentTemplate(template);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.title = data.optString("title", null);
        this.message = data.optString("message", null);
        this.redirectUrl = data.optString("redirectUrl", null);
        this.error = data.optString("error", null);
        this.paymentPage = data.optString("paymentPage", null);
        this.status = data.optString("status", null);
        this.spotData = data.optJSONObject("spotData");
        this.resetSelection = data.optBoolean("resetSelection", false);

        RequestContext context = this.requestContext != null ? this.requestContext : this.listener;
        if (context != null) {
            context.onSuccessResponse(this, this);
        }
    }
}
