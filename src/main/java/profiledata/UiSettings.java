package profiledata;

import org.json.JSONObject;

/** How the profile page is shown, as the server sends it. */
public final class UiSettings {
    public final JSONObject settings;

    public UiSettings(JSONObject settings) {
        this.settings = settings;
    }
}
