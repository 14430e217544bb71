package com.albelix.utils;

/**
 * LicenceCheckListener under the names info.CallbackDispatcher implements: a grant arrives as
 * onActionPerformed, a paywall URL as onUrlReceived, and a check dismissed without a grant (the
 * member must sign in first) as onLoginRequired; progress, messages and links keep setLoading,
 * showMessage and onDeepLink.
 */
public interface ActionProcessorListener extends LicenceCheckListener {

    void onActionPerformed(PermissionGrant action);

    void onUrlReceived(String url);

    void onLoginRequired();

    @Override
    default void onValidated(PermissionGrant grant) {
        onActionPerformed(grant);
    }

    @Override
    default void onPendingUrl(String url) {
        onUrlReceived(url);
    }

    @Override
    default void onCancelled() {
        onLoginRequired();
    }
}
