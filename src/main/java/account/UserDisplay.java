package account;

import org.json.JSONObject;

/**
 * The "display" object of a user's profile, kept as the server sent it.
 */
public final class UserDisplay {
    public final JSONObject json;

    public UserDisplay(JSONObject json) {
        this.json = json;
    }
}
