package com.albelix.v2.cart.ui;

public enum CartAcknowledgmentType {
    SuccessAcknowledgment,
    ErrorReloadBasket,
    LicenseUserMessage;

    /**
     * Computed once at class load from values(); getEntries returns this same instance on every
     * call.
     */
    private static final sm.a_2 $ENTRIES = sm.b_2.enumEntries(values());

    public static sm.a_2 getEntries() {
        return $ENTRIES;
    }
}
