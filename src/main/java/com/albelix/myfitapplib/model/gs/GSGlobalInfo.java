package com.albelix.myfitapplib.model.gs;

import org.json.JSONObject;

/**
 * The GS provider's login settings: the labels and keyboard (input) types of the user name and
 * password fields, and whether members may register themselves.
 */
public class GSGlobalInfo {
    public String authUserLabel;
    public String authPassLabel;
    public int authUserKbType;
    public int authPassKbType;
    public boolean allowsSelfRegistration;

    public static GSGlobalInfo fromJson(JSONObject json) {
        GSGlobalInfo info = new GSGlobalInfo();
        info.authUserLabel = json.optString("authUserLabel", null);
        info.authPassLabel = json.optString("authPassLabel", null);
        info.authUserKbType = json.optInt("authUserKbType");
        info.authPassKbType = json.optInt("authPassKbType");
        info.allowsSelfRegistration = json.optBoolean("allowsSelfRegistration");
        return info;
    }

    public String getAuthUserLabel() {
        return authUserLabel;
    }

    public String getAuthPassLabel() {
        return authPassLabel;
    }

    public boolean isAllowsSelfRegistration() {
        return allowsSelfRegistration;
    }
}
