package com.albelix.legend;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import org.json.JSONObject;

import account.LoginResult;
import app.adapter.CallbackDispatcher;
import app.club.AppSession;
import app.clicks.LoginCallback;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.profile.ProfileRequest;
import profile.MemberProfile;
import users.UserRepository;

/**
 * Sign-in with Legend for the module in "Module_PARCEL_KEY". The username and password go to
 * {base}/login (this screen's choice; no caller shows the path) through adapter CallbackDispatcher
 * kind 10 (ScreenTask 6 on success, 7 on failure). The member is saved, its partner profile is
 * read ({base}/contacts/current, LoginCallback 1 → TaskRunnable 10), synced (LoginCallback 2 →
 * TaskRunnable 11) and completeLogin closes the screen with RESULT_OK.
 */
public class LegendLoginActivity extends BaseActivity {
    public EditText usernameField;
    public EditText passwordField;
    public Button loginButton;

    /** The member is saved and synced: the login is done and the opening screen hears RESULT_OK. */
    public static void completeLogin(LegendLoginActivity activity, MemberProfile profile) {
        activity.hideProgress();
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_login);
        setupToolbar();
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        usernameField = findViewById(R.id.legend_username);
        passwordField = findViewById(R.id.legend_password);
        loginButton = findViewById(R.id.legend_login_button);
        loginButton.setOnClickListener(v -> login());
    }

    /** Sends the username and password to Legend. */
    public void login() {
        showProgress();
        LoginRequest request = new LoginRequest(AppSession.getInstance().getBaseUrl() + "/login",
                new CallbackDispatcher(this, 10));
        request.method = BaseRequest.POST;
        request.addValue(usernameField.getText().toString().trim(), "username");
        request.addValue(passwordField.getText().toString(), "password");
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * Saves the signed-in member under the module's provider, tied to the app's own user, and
     * reads its partner profile.
     */
    public void onLoginResult(LoginResult result) {
        String providerId = getModule().getProviderIdAsString();
        MemberProfile mfUser = UserRepository.getMFUserForCurrentAccount();
        MemberProfile profile = new MemberProfile(providerId, result.memberId, usernameField.getText().toString().trim(),
                null, null, null, null, result.token, null, "legend", null, null, result.refreshToken, null,
                mfUser != null ? mfUser.getMemberId() : null, null, null, null);
        UserRepository.save(profile);
        ProfileRequest request = new ProfileRequest(AppSession.getInstance().getBaseUrl() + "/contacts/current",
                new LoginCallback(this, profile, 1));
        request.providerId = providerId;
        request.execute();
    }

    public void onLoginError(ApiException error) {
        hideProgress();
        if (error != null) {
            showAlert(error.getError(), error.getDescription(), null);
        }
    }

    /** Reads the login answer under "data" into a LoginResult. */
    static final class LoginRequest extends BaseRequest {
        LoginRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONObject data = response.optJSONObject(responseKey);
            requestContext.onSuccessResponse(this, LoginResult.fromJson(data != null ? data : response));
        }
    }
}
