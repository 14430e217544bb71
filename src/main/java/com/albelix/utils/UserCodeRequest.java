/*
 * Sends a user code to user/code/<code> as a POST that asks for the profile. On a reply with a
 * user id, it saves the member profile, copies external identity and username details onto this
 * request, and clears the synchronizer state and token. A failure reaches the callbacks with a
 * generic unknown title and message filled in where missing.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import users.UserRepository;
import app.network.ApiException;
import profile.MemberProfile;
import app.club.AppSession;
import sync.Synchronizer;

public final class UserCodeRequest extends ApiRequest {
    /**
     * code is appended to the path as is, so a null code puts the literal text null in the path.
     * username and externalId are filled from the reply by handleSuccessResponse.
     */
    public String code;
    public String username;
    public String externalId;
    public String authToken;
    public String externalIdp;

    public UserCodeRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public final String getPath() {
        return "user/code/" + this.code;
    }

    @Override
    public final void prepareRequest() {
        addHeader("Content-Type", "application/json");
        this.httpMethod = "POST";
        addParam("fetchProfile", true);
    }

    @Override
    public final void handleErrorResponse(ApiException e) {
        // Whatever the code, 1008 included, a missing title or description becomes the generic
        // unknown title or message.
        RequestCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            if (!e.hasError()) {
                if (e.getCode() == 1008) {
                    e.setError(App.instance.getString(R.string.default_unknown_error_title));
                } else {
                    e.setError(App.instance.getString(R.string.default_unknown_error_title));
                }
            }
            if (!e.hasDescription()) {
                if (e.getCode() == 1008) {
                    e.setDescription(App.instance.getString(R.string.default_unknown_error_message));
                } else {
                    e.setDescription(App.instance.getString(R.string.default_unknown_error_message));
                }
            }
            callbacks.handleResult(this, e);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        boolean flag = false;
        try {
            // A missing user object or id throws before flag is set. That skips the profile save
            // and the synchronizer reset, and the request reports error 1004.
            JSONObject user = response.getJSONObject("user");
            String id = user.getString("id");
            flag = true;
            if (id != null) {
                String userId = user.getString("id");
                boolean flag2 = false;
                String externalIdentity = "";

                // The profile gets player id mf-<accountId> only when an account id is set;
                // otherwise it gets an empty player id and a null account id.
                String accountId = AppSession.getAccountId();
                if (accountId != null && accountId.length() > 0) {
                    flag2 = true;
                    externalIdentity = "mf-" + accountId;
                }
                MemberProfile profile = new MemberProfile(externalIdentity, userId);
                profile = profile.withAccountId(flag2 ? accountId : null);
                profile = profile.withProviderType("mf");
                UserRepository.save(profile);
                try {
                    // getJSONObject throws when externalIdentity or profile is absent, and the
                    // catch leaves the earlier field values in place. optString gives an empty
                    // string for a missing key.
                    if (user.getJSONObject("externalIdentity") != null) {
                        JSONObject extIdObj = user.getJSONObject("externalIdentity");
                        providerId = extIdObj.optString("providerId");
                        externalId = extIdObj.optString("id");
                    }
                } catch (Exception ignored) {}

                try {
                    if (user.getJSONObject("profile") != null) {
                        JSONObject profileObj = user.getJSONObject("profile");
                        username = profileObj.optString("username");
                    }
                } catch (Exception ignored) {}
            }
            // The synchronizer is reset only after a user id has been read.
            Synchronizer.clearState();
            Synchronizer.setToken("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestCallbacks callbacks = this.callbacks;
        if (flag && callbacks != null) {
            callbacks.handleEvent(this, this);
        } else if (callbacks != null) {
            getApiException().setCode(1004);
            handleErrorResponse(getApiException());
        }
    }
}
