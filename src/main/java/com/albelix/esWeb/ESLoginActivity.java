package com.albelix.esWeb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import app.eslogin.ESLoginListener;
import app.eslogin.ESLoginRequest;
import app.model.MFUser;
import eslogin.LoginHolder;
import eslogin.LoginLinkRequest;
import eslogin.RegisterHolder;
import eslogin.RegisterLinkRequest;

/**
 * Login at an ES web provider (ESWebModule, whose authUrl is the login address). The typed
 * credentials go out as ESLoginRequest; the provider's user lands in {@link #user} (ESLoginListener,
 * ApiResultTask 15), is linked to the MF user through SyncManager (ESLoginCallbacks, ApiResultTask
 * 16/17), and onUserLinked then closes the screen. The reset-password and register links ask the
 * server for the provider's page (LoginLinkRequest / RegisterLinkRequest), which ActionRunnable
 * 26/27 open in a web page.
 */
public class ESLoginActivity extends BaseActivity {
    public MFUser user;

    public EditText usernameView;
    public EditText passwordView;
    public Button loginButton;
    public TextView resetPasswordView;
    public TextView registerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_login);
        usernameView = findViewById(R.id.es_login_username);
        passwordView = findViewById(R.id.es_login_password);
        loginButton = findViewById(R.id.es_login_button);
        resetPasswordView = findViewById(R.id.es_reset_password);
        registerView = findViewById(R.id.es_register);
        flashMessage = findViewById(R.id.flash_message);
        Module module = getModule();
        if (module != null) {
            setTitle(module.getName());
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        resetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResetPassword();
            }
        });
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRegister();
            }
        });
    }

    /** Sends the typed credentials to the module's authUrl; empty fields send nothing. */
    public void login() {
        Module module = getModule();
        String username = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (module == null || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        showProgress();
        new ESLoginRequest(module.getAuthUrl(), new ESLoginListener(this),
                module.getProviderIdAsString(), username, password).execute();
    }

    public void openResetPassword() {
        showProgress();
        new LoginLinkRequest(new LoginHolder(this), providerId()).execute();
    }

    public void openRegister() {
        showProgress();
        new RegisterLinkRequest(new RegisterHolder(this), providerId()).execute();
    }

    private String providerId() {
        Module module = getModule();
        return module != null ? module.getProviderIdAsString() : null;
    }

    /** The provider user is linked and stored: the screen closes with RESULT_OK. */
    public static void onUserLinked(ESLoginActivity activity) {
        activity.hideLoading();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
