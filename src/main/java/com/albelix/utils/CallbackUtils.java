package com.albelix.utils;

/**
 * Helpers for reporting to a ResultCallback.
 */
public final class CallbackUtils {

    private CallbackUtils() {
    }

    /** Reports success, with no error, to the listener if there is one. */
    public static void notifySuccess(ResultCallback listener) {
        if (listener != null) {
            listener.onResult(Boolean.TRUE, null);
        }
    }
}
