package com.albelix.utils;

import app.core.RequestCallbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;

import com.albelix.myfitapplib.App;

import profile.MemberProfile;
import users.UserRepository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/** Device and token helpers: JWT payloads, the Realm key, the root check, network and push state. */
public final class PushSettings {

    private static final String KEY_PREFERENCES = "com.myfitapp.realm.key";
    private static final String KEY_REALM = "realm_key";
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/usr/we-need-root/su", "/system/app/Superuser.apk", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    };

    private PushSettings() {
    }

    /**
     * The JSON text of a JWT's payload (its second, base64url part), or null when the token has no
     * such part or it does not decode.
     */
    public static String decodeJwtPayload(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2 || parts[1].isEmpty()) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new String(payload, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The 64-byte Realm encryption key: made once at random, then read from private storage. */
    public static synchronized byte[] getRealmKey() {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_REALM, null);
        if (stored != null) {
            byte[] key = Base64.decode(stored, Base64.NO_WRAP);
            if (key.length == 64) {
                return key;
            }
        }
        byte[] key = new byte[64];
        new SecureRandom().nextBytes(key);
        preferences.edit().putString(KEY_REALM, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    /** True on a rooted device (an su binary or Superuser app in a usual place): the splash then leaves. */
    public static boolean shouldSkipSplash(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether url is an in-app deep link (UrlUtils.isDeepLink). */
    public static boolean isDeepLink(String url) {
        return UrlUtils.isDeepLink(url);
    }

    /** Whether the user allows this app's notifications. */
    public static boolean isPushEnabled() {
        return NotificationManagerCompat.from(App.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Stores the token of the member's user at the given provider (null clears it). Nothing is
     * stored when no user of that provider is kept.
     */
    public static void setProviderToken(String providerId, String token) {
        MemberProfile user = UserRepository.getUserByProviderId(providerId);
        if (user != null) {
            UserRepository.save(user.withToken(token));
        }
    }

    /**
     * Drops the push registration of the member's user at the provider: its stored token is
     * cleared. callback, when given, then hears TRUE (the sign-out after an account deletion
     * passes no provider and continues from there).
     */
    public static void unregister(String providerId, ResultCallback callback) {
        setProviderToken(providerId, null);
        if (callback != null) {
            callback.onResult(Boolean.TRUE, null);
        }
    }

    /** Same as unregister (the name the BL booking results use). */
    public static void clear(String providerId, ResultCallback callback) {
        unregister(providerId, callback);
    }

    /** Same as unregister (the name the web pages' logout link uses; it passes no provider). */
    public static void logout(String providerId, ResultCallback callback) {
        unregister(providerId, callback);
    }

    /** Logs the member out at the external provider providerId; the outcome goes to callback. */
    public static void logoutProvider(String providerId, ResultCallback callback) {
        new auth.ProviderLogoutRequest(providerId, callback).execute();
    }

    /** As above, and the callback is told which request carried the logout. */
    public static void logoutProvider(String providerId, sso.ValidateUserCallback callback) {
        auth.ProviderLogoutRequest request = new auth.ProviderLogoutRequest(providerId, callback);
        callback.request = request;
        request.execute();
    }

    /**
     * Stores the member's clubs (model.Club entries) in the club store, where the push
     * registration reads them back (clubsonlist, and clubssubscribed for the "allClubs" scope).
     * With register set, the push registration is then sent again so the server hears the list.
     */
    public static void saveSubscribedClubs(java.util.ArrayList clubs, boolean register) {
        if (clubs != null) {
            for (Object club : clubs) {
                if (club instanceof model.Club) {
                    app.club.ClubService.addClub((model.Club) club);
                }
            }
        }
        if (register) {
            new PushRegistrationRequest(null).execute();
        }
    }

    /** Shows a request's error (its title and description) in a dialog over activity. */
    public static void showApiError(android.app.Activity activity, app.network.ApiException error) {
        if (activity == null) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(error.getError())
                .setMessage(error.getDescription())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Window setup of a module screen, run after setContentView: when asked, the status bar icons
     * follow the day or night theme.
     */
    public static void configure(android.app.Activity activity, Boolean statusBar) {
        if (Boolean.TRUE.equals(statusBar) && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setUpStatusBar();
        }
    }
}
