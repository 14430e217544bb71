package sso;

import app.network.ApiException;
import app.network.BaseRequest;

import com.albelix.mfClass.MfActionRunnable;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.ResultCallback;

import profile.MemberProfile;
import users.UserRepository;

/**
 * Logout of an SSO web view's provider user (forced by the token answer). Once it has gone
 * through, MfActionRunnable 27 marks the user validated and reloads the page. user is the stored
 * provider user at the time of the logout; request is the logout request (its duration is logged).
 */
public final class ValidateUserCallback implements ResultCallback {

    public final SSOActivityWebView activity;
    public final MemberProfile user;
    public BaseRequest request;

    public ValidateUserCallback(SSOActivityWebView activity) {
        this.activity = activity;
        this.user = UserRepository.getUserByProviderId(activity.providerId);
    }

    @Override
    public void onResult(Boolean success, ApiException exception) {
        if (Boolean.TRUE.equals(success)) {
            activity.runOnUiThread(new MfActionRunnable(this, request, user, 27, true));
        }
    }
}
