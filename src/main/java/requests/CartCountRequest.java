package requests;

import com.albelix.module.Module;

import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

/**
 * Asks how many items the member's booking cart holds. On success count and cartId are filled and
 * the request itself is handed to the callbacks.
 */
public class CartCountRequest extends ApiRequest {
    public final Module module;
    public int count;
    public String cartId;

    public CartCountRequest(RequestCallbacks callbacks, Module module) {
        super(callbacks);
        this.module = module;
        this.httpMethod = "GET";
    }

    @Override
    public String getPath() {
        return "cart/count";
    }

    @Override
    public void prepareRequest() {
        if (this.module != null) {
            addQueryParam(this.module.getProviderIdAsString(), "providerId");
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response == null ? null : response.optJSONObject(this.responseKey);
        if (data != null) {
            this.count = data.optInt("count");
            this.cartId = data.optString("cartId", null);
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, this);
        }
    }
}
