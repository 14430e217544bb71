package requests;

import com.albelix.utils.PermissionGrant;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;

/**
 * A request the server may refuse with a permission grant (a licence or login step to go through
 * before the action is allowed). The grant is read from the failed answer before the callbacks
 * hear of the failure, so they find it in {@link #grant}.
 */
public class GrantRequest extends ApiRequest {
    public PermissionGrant grant;

    public GrantRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        String body = e == null ? null : e.getResponseBody();
        if (body != null) {
            try {
                JSONObject grantJson = new JSONObject(body).optJSONObject("grant");
                if (grantJson != null) {
                    this.grant = new PermissionGrant(grantJson);
                }
            } catch (JSONException ignored) {
            }
        }
        super.handleErrorResponse(e);
    }
}
