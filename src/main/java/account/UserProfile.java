package account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own profile, the "profile" object of the user data (the keys UserData reads). Each
 * key is read in its own try, so a missing key leaves only its field null.
 */
public final class UserProfile {
    public String firstName;
    public String middleName;
    public String userName;
    public String initials;
    public String email;
    public String mobileNumber;

    public UserProfile(JSONObject json) {
        try {
            this.firstName = json.getString("firstName");
        } catch (JSONException ignored) {
        }
        try {
            this.middleName = json.getString("middleName");
        } catch (JSONException ignored) {
        }
        try {
            this.userName = json.getString("userName");
        } catch (JSONException ignored) {
        }
        try {
            this.initials = json.getString("initials");
        } catch (JSONException ignored) {
        }
        try {
            this.email = json.getString("email");
        } catch (JSONException ignored) {
        }
        try {
            this.mobileNumber = json.getString("mobileNumber");
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String toString() {
        return "UserProfile(userName=" + userName + ", email=" + email + ")";
    }
}
