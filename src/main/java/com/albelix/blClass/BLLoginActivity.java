package com.albelix.blClass;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.SourceInfo;

import app.blbooking.BLRequest;
import app.dispatch3.CallbackDispatcher;
import app.events2.BookingBaseActivity;
import app.events2.LoginCallback;
import app.events2.LoginSyncTask;
import app.host.ParcelHelper;
import profile.MemberProfile;

/**
 * Login with the BL booking provider. The username and password go to the provider
 * (BLRequest LOGIN, CallbackDispatcher 0x16); ResultTask 5 syncs the member (SyncManager,
 * LoginCallback, ResultTask 7 saves the user and calls completeLogin), 6 and 8 show the error.
 * completeLogin syncs the member's provider id (LoginSyncTask), and finishLogin closes the
 * screen with RESULT_OK.
 */
public class BLLoginActivity extends BookingBaseActivity {
    public EditText usernameField;
    public EditText passwordField;
    public Button loginButton;
    /** The username of the login being sent. */
    public String currentItem;

    /** Opens the login for a module from a screen, which hears the result. */
    public static void startLogin(Activity from, Module module, SourceInfo sourceInfo) {
        Intent intent = new Intent(from, BLLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, (BLModule) module));
        if (sourceInfo != null) {
            intent.putExtra("SourceInfo_PARCEL_KEY", ParcelHelper.wrap(SourceInfo.class, sourceInfo));
        }
        from.startActivityForResult(intent, BLActivityScheduleDetails.REQUEST_LOGIN);
    }

    /** The member is saved: its provider id is synced, then the login ends. */
    public static void completeLogin(BLLoginActivity activity, MemberProfile profile) {
        new LoginSyncTask(new LoginCallback(activity, profile, 1), 0).run();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bl_login);
        setupToolbar();
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        usernameField = findViewById(R.id.bl_username);
        passwordField = findViewById(R.id.bl_password);
        loginButton = findViewById(R.id.bl_login_button);
        loginButton.setOnClickListener(v -> login());
    }

    /** Sends the username and password to the provider. */
    public void login() {
        currentItem = usernameField.getText().toString().trim();
        showProgress();
        BLRequest request = new BLRequest(BLRequest.LOGIN, (BLModule) getModule(), null,
                new CallbackDispatcher(this, 0x16));
        request.addParam("username", currentItem);
        request.addParam("password", passwordField.getText().toString());
        request.addParam("identityProviderId", getModule().getIdentityProviderId());
        request.execute();
    }

    /** Ends the loading state before a result or error is shown. */
    public void prepare() {
        hideLoading();
    }

    public void onLoginError(String title, String message, DialogInterface.OnClickListener listener) {
        showAlert(title, message, listener);
    }

    /** The login is done: the opening screen hears RESULT_OK. */
    public void finishLogin() {
        hideLoading();
        setResult(RESULT_OK);
        finish();
    }
}
