package com.albelix.myfitapplib;

import android.content.Context;
import android.preference.PreferenceScreen;

import app.club.AppSession;

/**
 * The backend addresses requests are built on: the session's base URL without a trailing slash,
 * so callers append paths such as "/proxy/...".
 */
public final class Preferences {

    /** The settings screen's preference tree (ClickDispatcher kind 9 removes the booking logout entry). */
    public PreferenceScreen screen;

    private Preferences() {
    }

    public static String getBaseUrl(Context context) {
        String baseUrl = AppSession.getInstance().getBaseUrl();
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    public static String getApiBaseUrl(Context context) {
        return getBaseUrl(context);
    }
}
