package com.albelix.utils;

/**
 * LicenceCheckListener under the names the splash screen's callbacks use: progress arrives as
 * onLoading, a grant as onPermissionGranted, a refusal's title and text as openWebPage, a
 * dismissal as onCancel; links keep onDeepLink.
 */
public interface LicenceCheckCallback extends LicenceCheckListener {

    void onLoading(boolean loading);

    void onPermissionGranted(PermissionGrant grant);

    void openWebPage(String title, String message);

    void onWarning(String message);

    void onCancel();

    @Override
    default void onProgress(boolean show) {
        onLoading(show);
    }

    @Override
    default void onValidated(PermissionGrant grant) {
        onPermissionGranted(grant);
    }

    @Override
    default void onError(String title, String msg) {
        openWebPage(title, msg);
    }

    @Override
    default void onCancelled() {
        onCancel();
    }
}
