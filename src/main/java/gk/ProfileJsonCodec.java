package gk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One member profile of the e-mail/OTP login (its id, e-mail and name), and its JSON form: the
 * login reads it from the server's reply, and the profile selection screen gets the list as a JSON
 * array in its route. A missing id reads as null, missing texts as null.
 */
public final class ProfileJsonCodec {
    private final Long id;
    private final String email;
    private final String firstName;
    private final String lastName;

    public ProfileJsonCodec(Long id, String email, String firstName, String lastName) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public static ProfileJsonCodec fromJson(JSONObject json) {
        Long id = json.has("id") && !json.isNull("id") ? json.optLong("id") : null;
        return new ProfileJsonCodec(id, text(json, "email"), text(json, "firstName"), text(json, "lastName"));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id != null ? id : JSONObject.NULL);
            json.put("email", email != null ? email : JSONObject.NULL);
            json.put("firstName", firstName != null ? firstName : JSONObject.NULL);
            json.put("lastName", lastName != null ? lastName : JSONObject.NULL);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The profiles of a JSON array; entries that are not objects are skipped. */
    public static List<ProfileJsonCodec> fromJsonArray(JSONArray array) {
        List<ProfileJsonCodec> profiles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                profiles.add(fromJson(json));
            }
        }
        return profiles;
    }

    public static JSONArray toJsonArray(List<ProfileJsonCodec> profiles) {
        JSONArray array = new JSONArray();
        for (ProfileJsonCodec profile : profiles) {
            array.put(profile.toJson());
        }
        return array;
    }

    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
