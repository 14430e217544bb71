package com.albelix.utils;

/**
 * Runs once the permission prompt that an activity started has returned.
 */
public interface PermissionCallback {
    void onPermissionResult();
}
