package com.albelix.utils;

/** Receives what a feature (licence-checked link, permission request) hands back to the screen. */
public interface FeatureListener {
    void launchDeepLink(String link);

    void onPermissionResult(PermissionGrant grant);

    void showMessage(String title, String message);
}
