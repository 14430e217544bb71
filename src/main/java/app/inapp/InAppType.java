package app.inapp;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum InAppType {
    IN_APP_CUSTOM,
    IN_APP_BANNER,
    IN_APP_UNKNOWN,
    CUSTOM_ACTION;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
