package requests;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.core.RequestCallbacks;
import cart.CartResponse;

/**
 * GET of the member's MF class cart (cart; its count and checkout are cart/count and
 * cart/checkout). On success the answer's data, read as a cart.CartResponse, is handed to the
 * callbacks; a refusal carries its permission grant (see GrantRequest).
 */
public class CartRequest extends GrantRequest {

    public CartRequest(RequestCallbacks callbacks) {
        super(callbacks);
        this.httpMethod = "GET";
    }

    @Override
    public String getPath() {
        return "cart";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        CartResponse cartResponse = data == null ? new CartResponse() : new Gson().fromJson(data.toString(), CartResponse.class);
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, cartResponse);
        }
    }
}
