package com.albelix.trainer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.club.AppConfigRequest;
import app.heartbeat.HeartBeatStorage;
import app.ui.adapter.MultiTypeAdapter;

import com.albelix.module.LoginSettings;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

/**
 * Staff (trainer) login, opened from the drawer's staff login item and, for a result (request code
 * 112), by the staff web view when the server no longer accepts the stored trainer. It first loads
 * the club's login settings (AppConfigRequest mode 5 through HeartBeatStorage 1: CallbackRunnable
 * 22 on success, TaskRunnable 13 on failure); the form is usable once they are loaded. The typed
 * credentials go out as StaffLoginRequest through MultiTypeAdapter: CallbackRunnable 23 shows the
 * success dialog, whose OK (ClickDispatcher 10) calls finishLogin; MfActionRunnable shows a failure.
 */
public class TrainerLoginActivity extends BaseActivity {

    /** The login settings have arrived (set by CallbackRunnable 22). */
    public Boolean configLoaded = Boolean.FALSE;
    /** Loading the login settings failed (set by TaskRunnable 13); a login tap loads them again. */
    public Boolean configFailed = Boolean.FALSE;
    public LoginSettings loginSettings;
    /** The user name of the last login sent; logged with its outcome. */
    public String staffUsername;

    public EditText usernameView;
    public EditText passwordView;
    public Button loginButton;
    /** Spinner shown while the login settings load. */
    public FlashMessage loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainer_login);
        setTitle(R.string.mf_trainer_login_title);
        usernameView = findViewById(R.id.trainer_login_username);
        passwordView = findViewById(R.id.trainer_login_password);
        loginButton = findViewById(R.id.trainer_login_button);
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        updateLoginState(configLoaded);
        loadLoginSettings();
    }

    /** Asks for the club's login settings. */
    public void loadLoginSettings() {
        configFailed = Boolean.FALSE;
        setLoading(Boolean.TRUE);
        new AppConfigRequest(new HeartBeatStorage(this, HeartBeatStorage.STAFF_LOGIN_SETTINGS), 5, (byte) 0).execute();
    }

    /** The form takes input only once the login settings are loaded. */
    public void updateLoginState(Boolean loaded) {
        boolean enabled = Boolean.TRUE.equals(loaded);
        setLoading(Boolean.FALSE);
        usernameView.setEnabled(enabled);
        passwordView.setEnabled(enabled);
    }

    public void setLoading(Boolean loading) {
        if (Boolean.TRUE.equals(loading)) {
            loader.setLoading(true);
        } else {
            loader.setVisible(false);
        }
    }

    /** Sends the typed credentials; empty fields send nothing. */
    public void login() {
        if (Boolean.TRUE.equals(configFailed)) {
            loadLoginSettings();
            return;
        }
        if (!Boolean.TRUE.equals(configLoaded)) {
            return;
        }
        String username = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        staffUsername = username;
        showProgress();
        new StaffLoginRequest(new MultiTypeAdapter(this, 0), username, password).execute();
    }

    /** The success dialog was confirmed: the opener gets RESULT_OK and the screen closes. */
    public void finishLogin() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
