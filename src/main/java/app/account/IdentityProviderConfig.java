package app.account;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identity provider setup of the app (AppConfigRequest mode 8): which provider members log in
 * with by default.
 */
public class IdentityProviderConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String defaultIdentityProvider;

    /** Throws JSONException when the data has no defaultIdentityProvider. */
    public IdentityProviderConfig(JSONObject data) throws JSONException {
        this.defaultIdentityProvider = data.getString("defaultIdentityProvider");
    }
}
