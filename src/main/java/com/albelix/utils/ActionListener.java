package com.albelix.utils;

/**
 * The licence-check listener as the merged callbacks (MfActionRunnable 18-21) cast it: progress,
 * an error to show, and a granted result. Every LicenceCheckListener is one, and it answers these
 * through its own chain of names.
 */
public interface ActionListener {

    void setLoading(boolean isLoading);

    void showError(String title, String msg);

    void onGranted(PermissionGrant grant);

    void onResult(PermissionGrant grant);

    void onDismiss();
}
