package com.albelix.esWeb;

import android.app.Activity;

import com.albelix.utils.BaseActivity;

import app.model.MFUser;

/**
 * Login at an ES web provider (ESWebModule, whose authUrl is the login address). The provider's
 * user lands in {@link #user} (ApiResultTask 15), is linked to the MF user through SyncManager
 * (ESLoginCallbacks, ApiResultTask 16/17), and onUserLinked then closes the screen.
 */
public class ESLoginActivity extends BaseActivity {
    public MFUser user;

    /** The provider user is linked and stored: the screen closes with RESULT_OK. */
    public static void onUserLinked(ESLoginActivity activity) {
        activity.hideLoading();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
