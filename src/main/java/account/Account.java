package account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One provider account linked to the user, an element of the "accounts" array of the user data.
 * providerId names the provider the account belongs to; a missing key leaves it null.
 */
public final class Account {
    public String providerId;

    public Account(JSONObject json) {
        try {
            this.providerId = json.getString("providerId");
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String toString() {
        return "Account(providerId=" + providerId + ")";
    }
}
