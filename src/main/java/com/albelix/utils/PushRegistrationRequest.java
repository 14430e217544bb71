/*
 * Authenticated request that registers this device for push messages at the backend's push
 * register endpoint. The constructor fills in every parameter up front: locale, app id, name and
 * version, device id and model, the club lists, the push scope, the device token from the
 * messaging service, and the alert and sound switches taken from PushSettings. When the reply's
 * success field is true, it stores the returned installation id in the session preferences and
 * reports success. Any other reply becomes a generic unknown error with code 1005.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.odysseyhealthclubs.R;

import identity.AppSyncConfig;
import app.network.ApiException;
import app.network.AuthenticatedRequest;
import app.network.RequestContext;
import app.club.AppSession;
import app.club.ClubService;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrationRequest extends AuthenticatedRequest {
    public int appInstallationId;

    public PushRegistrationRequest(RequestContext agent) {
        super(agent);
        // The endpoint path is appended to the base URL taken from Preferences.
        url = Preferences.getBaseUrl(App.instance).concat("/proxy/push/register.php");
        authRequired = true;
        addParam("loc", Locale.getDefault().toString());
        addParam("task", "registerAndroid");
        addParam("appid", AppSession.getAppId());
        addParam("appname", App.instance.getAppName());
        addParam("appver", App.instance.getVersionName());

        // The AppSyncConfig instance is created before its static deviceId is read, and that same
        // id is sent as both id and uid.
        new AppSyncConfig(App.instance);

        addParam("id", AppSyncConfig.deviceId.toString());
        addParam("uid", AppSyncConfig.deviceId.toString());

        addParam("devname", "");
        addParam("devmodel", android.os.Build.MODEL);
        addParam("devver", android.os.Build.VERSION.RELEASE);
        addParam("gcmSupported", "true");
        String clubStringList = "";
        // Any exception while listing clubs leaves clubsonlist empty instead of stopping the
        // request.
        try {
            clubStringList = ClubService.getAllIdsAsString();
        }catch (Exception e){}

        addParam("clubsonlist", clubStringList);
        String defCId = "";
        int i = AppSession.getInstance().getDefaultClubId();
        // A value of -1 leaves defclub empty; any other value, such as 0 or 12, is sent as its
        // decimal string.
        if (i != -1) {
            defCId = Integer.toString(i);
        }
        addParam("defclub", defCId);
        SharedPreferences Spref = App.instance.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
        // The scope defaults to defaultClubOnly when unset. defaultClubOnly subscribes only the
        // default club and allClubs subscribes every listed club; any other stored value adds
        // neither pushscope nor clubssubscribed.
        String scopeP = Spref.getString("settings_push_scope", "defaultClubOnly");

        if (scopeP.equals("defaultClubOnly")) {
            addParam("pushscope", "defaultClubOnly");
            addParam("clubssubscribed", defCId);
        } else if (scopeP.equals("allClubs")) {
            addParam("pushscope", "allClubs");
            addParam("clubssubscribed", clubStringList);
        }
        addParam("devtoken", MFFcmMessagingService.getDeviceToken());
        // Badges are disabled and pushsupported is yes in both branches; only alert and sound
        // follow the enabled state.
        if (PushSettings.isPushEnabled()) {
            addParam("pushalert", "enabled");
            addParam("pushbadge", "disabled");
            addParam("pushsound", "enabled");
            addParam("pushsupported", "yes");

        } else {
            addParam("pushalert", "disabled");
            addParam("pushbadge", "disabled");
            addParam("pushsound", "disabled");
            addParam("pushsupported", "yes");
        }
    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        // Without a listener, the error is dropped.
        if (listener != null)
            listener.onRequestError(this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject respObj) {
        boolean success = false;
        try {
            // A missing or non-boolean success field throws JSONException and leaves success
            // false.
            success = respObj.getBoolean("success");
            if (success) {
                appInstallationId = respObj.getInt("appInstallationId");
                // The id is stored as a decimal string, so 507 becomes "507", and it is committed
                // at once.
                AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_APP_INSTALLATION_ID", Integer.toString(appInstallationId));
                AppSession.getInstance().getEditor().commit();
            }
        } catch (JSONException e) {

        }
        if (success) {
            if (listener != null)
                listener.onRequestSuccess(this, this);
        } else {
            // Handle unknown errors.
            if (listener != null) {
                // The shared error is filled in only when a listener exists, and it is then routed
                // through handleErrorResponse.
                getError().setCode(1005);
                getError().setErrorRes(R.string.default_unknown_error_title);
                getError().setDescriptionRes(R.string.default_unknown_error_message);
                handleErrorResponse(getError());
            }
        }
    }
}
