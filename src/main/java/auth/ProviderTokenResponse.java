package auth;

import com.albelix.utils.PermissionGrant;

import org.json.JSONObject;

/**
 * The answer of a provider-token request (MfActionRunnable 20 and 25): the provider token, any
 * user data to apply to the web view, whether the stored provider user must be logged out, and a
 * grant to hand on when no token came back.
 */
public class ProviderTokenResponse extends TokenResponse {

    public JSONObject userData;
    public boolean forceLogout;
    public PermissionGrant grant;

    public ProviderTokenResponse() {
    }

    public ProviderTokenResponse(JSONObject json) {
        this.token = json.optString("token", null);
        this.userData = json.optJSONObject("userData");
        this.forceLogout = json.optBoolean("forceLogout", false);
        JSONObject grantJson = json.optJSONObject("grant");
        if (grantJson != null) {
            this.grant = new PermissionGrant(grantJson);
        }
    }
}
