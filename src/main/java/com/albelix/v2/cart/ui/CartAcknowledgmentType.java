/*
 * Defines three cart acknowledgment constants and exposes them, in declaration order, through a
 * Kotlin EnumEntries list built once from values().
 */
package com.albelix.v2.cart.ui;

public enum CartAcknowledgmentType {
    SuccessAcknowledgment,
    ErrorReloadBasket,
    LicenseUserMessage;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
