package api;

import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import profiledata.CategoriesResponse;

/**
 * The member's profile page: GET "user/{memberId}/categories" (the path is this class's choice, beside
 * the member's achievements), with the fields callers add as query parameters. The answer reaches the
 * callbacks as a CategoriesResponse.
 */
public final class CategoriesRequest extends ApiRequest {
    public final String memberId;

    public CategoriesRequest(String memberId, RequestCallbacks callbacks) {
        super(callbacks);
        this.memberId = memberId;
        this.httpMethod = "GET";
    }

    /** A query field: the value first, then its name. */
    public void addField(String value, String name) {
        addQueryParam(value, name);
    }

    @Override
    public String getPath() {
        return "user/" + this.memberId + "/categories";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (this.callbacks != null) {
            JSONObject data = response.optJSONObject(this.responseKey);
            this.callbacks.handleEvent(this, new CategoriesResponse(data != null ? data : response));
        }
    }
}
