package account;

import org.json.JSONObject;

/**
 * The user's "masterIdentity" object, kept as the server sent it.
 */
public final class MasterIdentity {
    public final JSONObject json;

    public MasterIdentity(JSONObject json) {
        this.json = json;
    }
}
