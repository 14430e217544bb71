package network;

import com.albelix.utils.PermissionGrant;

import org.json.JSONObject;

/**
 * The answer of an SSO web view's token request (CallbackRunnable 14): a session token for the
 * page, an error body the provider sent, whether the provider session is no longer valid, and a
 * grant to ask for when neither a token came back nor the session ended.
 */
public final class SsoResponse {
    public String sessionToken;
    public JSONObject errorBody;
    public boolean invalidSession;
    public PermissionGrant permissionGrant;

    public SsoResponse(JSONObject json) {
        this.sessionToken = json.optString("sessionToken", null);
        this.errorBody = json.optJSONObject("errorBody");
        this.invalidSession = json.optBoolean("invalidSession", false);
        JSONObject grantJson = json.optJSONObject("permissionGrant");
        if (grantJson != null) {
            this.permissionGrant = new PermissionGrant(grantJson);
        }
    }
}
