package app.legend;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Asks how many items the member's Legend cart holds. On success cartCount and cartId are filled
 * and the request itself is the result.
 */
public class CartCountRequest extends BaseRequest {
    public int cartCount;
    public String cartId;

    public CartCountRequest(String url, RequestContext requestContext) {
        super(url, requestContext);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject(responseKey);
        if (data == null) {
            data = response;
        }
        cartCount = data.optInt("count");
        cartId = data.optString("cartId", null);
        requestContext.onSuccessResponse(this, this);
    }
}
