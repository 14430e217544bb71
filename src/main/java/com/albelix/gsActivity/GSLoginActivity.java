package com.albelix.gsActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.gsActivity.entity.LoginResponse;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import java.util.Date;

import app.events.EventSource;
import app.gs.LoginCallbacks;
import app.gsbooking.GSLoginRequest;
import app.gsinfo.GlobalInfoRequest;
import app.heartbeat.HeartBeatStorage;
import app.model.MFUser;
import app.network.BaseRequest;
import profile.MemberProfile;

/**
 * Login at a GS booking provider, opened for a result (request code 111) by the slot pickers and
 * booking screens when the provider asks for a login. On open the provider's global info
 * (GlobalInfoRequest, HeartBeatStorage 26) gives the fields' labels and input types (ApiResultTask
 * 26/27). The typed user name and password go out as GSLoginRequest (LoginCallbacks): the
 * provider's member goes to ApiResultTask 28, which asks for the provider token (EventRequest,
 * TokenCallbacks); its default branch links the member to the MF user (SyncManager, LoginCallbacks
 * 2) and ResultTask 0 stores the member with the token and finishes with RESULT_LOGGED_IN (4).
 * A failed step shows the error (onLoginFailed).
 */
public class GSLoginActivity extends BaseActivity {
    /** Result code of a finished login; SlotPickerActivity2 reloads on it. */
    public static final int RESULT_LOGGED_IN = 4;

    public GSGlobalInfo globalInfo;
    public MFUser user;
    public MemberProfile memberProfile;
    public String username;
    public String password;
    public EditText usernameView;
    public EditText passwordView;
    /** Spinner shown while a request runs. */
    public FlashMessage loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_login);
        setTitle(R.string.gs_activity_login_title);
        usernameView = findViewById(R.id.gs_login_username);
        passwordView = findViewById(R.id.gs_login_password);
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        Button loginButton = findViewById(R.id.gs_login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        Module module = getModule();
        loader.setLoading(true);
        new GlobalInfoRequest(new HeartBeatStorage(this, HeartBeatStorage.GS_GLOBAL_INFO),
                module != null ? module.getProviderIdAsString() : null).execute();
    }

    /** Sends the typed credentials; empty fields send nothing. */
    public void login() {
        username = usernameView.getText().toString().trim();
        password = passwordView.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        Module module = getModule();
        String providerId = module != null ? module.getProviderIdAsString() : null;
        loader.setLoading(true);
        new GSLoginRequest(new LoginCallbacks(this, username, 1), providerId, username, password).execute();
    }

    /** The provider accepted the login (ModuleHolder 3): the member is stored and the screen closes. */
    public void onLoginResponse(LoginResponse response) {
        hideLoading();
        Module module = getModule();
        String providerId = module != null ? module.getProviderIdAsString() : null;
        memberProfile = new MemberProfile(providerId, response.getMemberId())
                .withToken(response.getToken());
        AppUserRepository.getInstance().saveModelAsync(memberProfile);
        finishLogin(this);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setVisible(false);
    }

    public static void finishLogin(GSLoginActivity activity) {
        activity.setResult(RESULT_LOGGED_IN);
        activity.finish();
    }

    /** A login or profile step failed: the form stays open with the error shown. */
    public static void onLoginFailed(GSLoginActivity activity) {
        activity.hideLoading();
        activity.showAlert(activity.getString(R.string.default_unknown_error_title),
                activity.getString(R.string.default_unknown_error_message), null);
    }

    /** The screen's event with the request's url, duration, method, payload and token details. */
    public EventBuilder createEventBuilder(BaseRequest request) {
        EventBuilder builder = createEventBuilder();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
            if (request instanceof EventSource) {
                EventSource source = (EventSource) request;
                builder.add(source.authType, "authType");
                if (source.tokenExpiry != null) {
                    builder.add(DateUtils.format(new Date(source.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
                }
            }
            if (request.method == BaseRequest.POST) {
                builder.put(request.payload, "body");
                builder.put(null, "params");
            } else {
                builder.put(null, "body");
                builder.put(request.payload, "params");
            }
        }
        return builder;
    }
}
