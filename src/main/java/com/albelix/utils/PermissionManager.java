package com.albelix.utils;

/**
 * The grant handler under the name the SSO web view's callers use: it is the shared
 * ActionDispatcher, so a listener set here and a grant requested here reach that one dispatcher.
 */
public final class PermissionManager {

    private PermissionManager() {
    }

    public static ActionDispatcher getInstance() {
        return ActionDispatcher.getInstance();
    }
}
