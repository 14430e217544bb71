package com.albelix.utils;

/**
 * What the home screen's request callbacks do on the screen: show a message or an alert, follow
 * a deep link or a permission grant, show or hide loading, close.
 */
public interface HomeNavigator {
    void onMessage(String message);

    void onNavigate(PermissionGrant grant);

    void openDeepLink(String link);

    void showAlert(String title, String message);

    void setLoading(boolean isLoading);

    void onClose();
}
