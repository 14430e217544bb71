package com.albelix.utils;

/** Small app-wide helpers. */
public final class GeneralUtils {
    private GeneralUtils() {
    }

    /**
     * Whether the purchase screen closes itself once the purchase flow has closed (adapter
     * CallbackDispatcher); it always does.
     */
    public static boolean canFinish() {
        return true;
    }
}
