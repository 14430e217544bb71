package com.albelix.utils;

/**
 * Receives the outcome of a licence check (ActionDispatcher, MFA1004 licence/check): progress, a
 * granted result, a link to open, a paywall URL, an error, or the check being dismissed without a
 * grant.
 * <p>
 * The callers and listeners spell each of these several ways. Every name hands on to the next
 * one below it, so whichever one a listener implements is reached from any name called above it:
 * <ul>
 * <li>progress: setBusy, setLoading, onProgress</li>
 * <li>link to open (grant action web/native): openUrl, onDeepLink, onOpenUrl</li>
 * <li>paywall: openPaywall, onPendingUrl</li>
 * <li>granted: onGranted, onResult, onValidated</li>
 * <li>refused or failed: showMessage, showError, onError</li>
 * <li>dismissed: onDismiss, onCancelled</li>
 * </ul>
 */
public interface LicenceCheckListener extends ActionListener {

    default void setBusy(boolean isLoading) {
        setLoading(isLoading);
    }

    default void setLoading(boolean isLoading) {
        onProgress(isLoading);
    }

    default void onProgress(boolean show) {
    }

    default void openUrl(String url) {
        onDeepLink(url);
    }

    default void onDeepLink(String url) {
        onOpenUrl(url);
    }

    default void onOpenUrl(String url) {
    }

    default void openPaywall(String url) {
        onPendingUrl(url);
    }

    default void onPendingUrl(String url) {
    }

    default void onGranted(PermissionGrant grant) {
        onResult(grant);
    }

    /** The check was granted; grant is the server's answer (its token, if any), or null. */
    default void onResult(PermissionGrant grant) {
        onValidated(grant);
    }

    default void onValidated(PermissionGrant grant) {
    }

    default void showMessage(String title, String msg) {
        showError(title, msg);
    }

    default void showError(String title, String msg) {
        onError(title, msg);
    }

    default void onError(String title, String msg) {
    }

    default void onDismiss() {
        onCancelled();
    }

    default void onCancelled() {
    }
}
