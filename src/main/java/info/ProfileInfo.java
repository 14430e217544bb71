package info;

import org.json.JSONObject;

/**
 * The member's profile info as the server sent it; GymActivityHolder keeps it beside userData
 * (ActionRunnable 5).
 */
public final class ProfileInfo {
    public final JSONObject data;

    public ProfileInfo(JSONObject data) {
        this.data = data;
    }
}
