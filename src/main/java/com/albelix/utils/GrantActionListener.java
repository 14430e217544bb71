package com.albelix.utils;

/**
 * A licence listener given as a lambda: only the granted result is its own, every other
 * callback does nothing.
 */
@FunctionalInterface
public interface GrantActionListener extends LicenceCheckListener {
    @Override
    void onResult(PermissionGrant grant);
}
