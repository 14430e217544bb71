package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * The provider's answer to a GS login (ActivityCallbacks 3 hands it to ModuleHolder 3): the
 * provider token and the member it belongs to.
 */
public class LoginResponse {
    public String token;
    public String memberId;
    public String userName;

    public static LoginResponse fromJson(JSONObject json) {
        LoginResponse response = new LoginResponse();
        if (json != null) {
            response.token = json.optString("token", null);
            response.memberId = json.optString("memberId", null);
            response.userName = json.optString("userName", null);
        }
        return response;
    }

    public String getToken() {
        return token;
    }

    public String getMemberId() {
        return memberId;
    }
}
