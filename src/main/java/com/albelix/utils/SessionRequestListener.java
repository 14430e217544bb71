package com.albelix.utils;

/**
 * The name ActionDispatcher gives the licence-check callback; it is LicenceCallback.
 */
public final class SessionRequestListener extends LicenceCallback {

    public SessionRequestListener(ActionDispatcher dispatcher, String scanType) {
        super(dispatcher, scanType);
    }
}
