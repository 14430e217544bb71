package com.albelix.utils;

/**
 * What the home screen's request callbacks do on the screen: show a message or an alert, follow
 * a deep link or a permission grant, show or hide loading, close. As a licence-check listener
 * (the accounts screen's unified login) a grant navigates, a link opens, a refusal shows as an
 * alert and a dismissal closes.
 */
public interface HomeNavigator extends LicenceCheckListener {
    void onMessage(String message);

    void onNavigate(PermissionGrant grant);

    void openDeepLink(String link);

    void showAlert(String title, String message);

    void setLoading(boolean isLoading);

    void onClose();

    @Override
    default void onValidated(PermissionGrant grant) {
        onNavigate(grant);
    }

    @Override
    default void onOpenUrl(String url) {
        openDeepLink(url);
    }

    @Override
    default void onError(String title, String msg) {
        showAlert(title, msg);
    }

    @Override
    default void onCancelled() {
        onClose();
    }
}
