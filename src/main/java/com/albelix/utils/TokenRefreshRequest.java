package com.albelix.utils;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONObject;

import app.club.AppSession;
import app.network.AuthenticatedRequest;
import app.network.RequestContext;

/**
 * Fetches a fresh token for this installation when AuthenticatedRequest finds the stored one
 * expired. It goes without a bearer token (authRequired false) and carries the default
 * parameters (uid, app ids, appInstallationId). The new token is stored in AppSession before the
 * listener hears of it, so the waiting request picks it up when it prepares itself again.
 */
public final class TokenRefreshRequest extends AuthenticatedRequest {

    public TokenRefreshRequest(RequestContext context) {
        super(context);
        // The endpoint is not named anywhere in the tree; this path is the stand-in's guess.
        this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/token/refresh");
        this.requestMethod = POST;
        this.authRequired = false;
    }

    /**
     * The token comes under data.token. An answer without one is an unknown error (1005).
     */
    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        String token = data != null ? data.optString("token", null) : null;
        if (token == null) {
            getError().setCode(1005);
            getError().setErrorRes(R.string.default_unknown_error_title);
            getError().setDescriptionRes(R.string.default_unknown_error_message);
            handleErrorResponse(getError());
            return;
        }
        AppSession.getInstance().setIdentityToken(token);
        super.handleSuccessResponse(response);
    }
}
