package com.albelix.module;

import org.json.JSONObject;

/** The club's login settings answer (AppConfigRequest mode 5); data holds its "data" object. */
public class LoginSettings {

    public final JSONObject data;

    public LoginSettings(JSONObject response) {
        this.data = response.optJSONObject("data");
    }
}
