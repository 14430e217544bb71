package com.albelix.v2.login.repository;

import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.v2.login.model.VerificationStrings;

import org.json.JSONArray;
import org.json.JSONObject;

import app.club.AppSession;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.network.AuthenticatedRequest;
import gk.ProfileJsonCodec;
import profile.MemberProfile;

/**
 * The calls of the e-mail/one-time-code login of a module's provider, under
 * /proxy/mob/login/{providerId}/ on the API base (the paths are this class's choice; nothing in
 * the app shows them). The step selects the call and how its "data" is read:
 * <ul>
 * <li>0 GET settings: the login screens' texts, as VerificationStrings.</li>
 * <li>1 POST otp/send (email, resend): the code is mailed; the answer is handed on as it came.</li>
 * <li>2 POST otp/validate (email, otp): the member profiles of that e-mail, as a list of
 * ProfileJsonCodec ("data" an array, an object with "profiles", or one profile).</li>
 * <li>3 POST login (memberId, email, firstName, lastName): the signed-in member, as the provider's
 * MemberProfile.</li>
 * </ul>
 * The outcome goes to the callbacks: handleEvent with the result, handleResult with the error.
 */
public final class EmailLoginRequest extends AuthenticatedRequest {
    public static final int SETTINGS = 0;
    public static final int SEND_OTP = 1;
    public static final int VALIDATE_OTP = 2;
    public static final int LOGIN = 3;

    public final int step;

    public EmailLoginRequest(int step, Module module, RequestCallbacks callbacks) {
        super(null);
        this.step = step;
        this.callbacks = callbacks;
        this.bodyMode = 1;
        String provider = module != null ? module.getProviderIdAsString() : null;
        this.providerId = provider;
        String base = Preferences.getApiBaseUrl(App.instance) + "/proxy/mob/login/" + (provider != null ? provider : "") + "/";
        switch (step) {
            case SETTINGS:
                this.url = base + "settings";
                this.method = GET;
                break;
            case SEND_OTP:
                this.url = base + "otp/send";
                this.method = POST;
                break;
            case VALIDATE_OTP:
                this.url = base + "otp/validate";
                this.method = POST;
                break;
            default:
                this.url = base + "login";
                this.method = POST;
                break;
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Object data = response.opt(this.responseKey);
        JSONObject object = data instanceof JSONObject ? (JSONObject) data : response;
        Object result;
        switch (this.step) {
            case SETTINGS:
                result = new VerificationStrings(text(object, "emailValidationPageHeading"), text(object, "loginText"),
                        text(object, "usernamePlaceholder"), text(object, "emailSubmitButtonText"));
                break;
            case VALIDATE_OTP: {
                JSONArray profiles = data instanceof JSONArray ? (JSONArray) data : object.optJSONArray("profiles");
                if (profiles == null) {
                    profiles = new JSONArray();
                    if (object.has("id") || object.has("email")) {
                        profiles.put(object);
                    }
                }
                result = ProfileJsonCodec.fromJsonArray(profiles);
                break;
            }
            case LOGIN: {
                String memberId = text(object, "memberId");
                if (memberId == null) {
                    memberId = text(object, "id");
                }
                if (memberId == null) {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                    return;
                }
                result = new MemberProfile(this.providerId != null ? this.providerId : "", memberId,
                        text(object, "email"), text(object, "firstName"), text(object, "lastName"), text(object, "email"),
                        null, text(object, "token"), AppSession.getClientId(), "Magicline", null,
                        text(object, "accessToken"), text(object, "refreshToken"), null, null, null, null, null);
                break;
            }
            default:
                result = response;
                break;
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, result);
        }
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        if (this.callbacks != null) {
            this.callbacks.handleResult(this, e);
        }
    }

    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
