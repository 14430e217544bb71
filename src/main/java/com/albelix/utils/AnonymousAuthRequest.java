package com.albelix.utils;

import app.club.AppSession;
import app.network.BaseRequest;
import app.network.RequestContext;

import org.json.JSONObject;

/**
 * Gets an anonymous access token for the app when the stored one is missing or expired, stores it
 * in the session and hands the answer to the context. The endpoint is not known from the app's
 * code; "auth/anonymous" with the app and client ids is this class's choice.
 */
public final class AnonymousAuthRequest extends BaseRequest {

    public AnonymousAuthRequest(RequestContext context) {
        super(null, context);
        this.httpMethod = "POST";
        this.bodyMode = 1;
    }

    @Override
    public String getPath() {
        return "auth/anonymous";
    }

    @Override
    public void addDefaultParams() {
        addParam("appId", AppSession.getAppId());
        addParam("clientId", AppSession.getClientId());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        String token = response.optString("accessToken", null);
        if (token != null) {
            AppSession.getInstance().setIdentityToken(token);
        }
        super.handleSuccessResponse(response);
    }
}
