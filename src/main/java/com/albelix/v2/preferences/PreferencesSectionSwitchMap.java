/*
 * Fills at class load a table indexed by SettingsItemType ordinal that numbers six preferences
 * items 1 to 6: LANGUAGE, SCANNER, NOTIFICATION, STAFF_LOGIN, WEB_VIEW, DEVELOPER_SETTINGS.
 */
package com.albelix.v2.preferences;

import settings.SettingsItemType;

/** Ordinal lookup table for switches over {@link SettingsItemType} on the preferences screen. */
public abstract class PreferencesSectionSwitchMap {
    public static final int[] $SwitchMap$settings$SettingsItemType;

    static {
        // Unlisted constants keep 0, which no case label uses; for example a lookup for LOCATIONS
        // yields 0.
        int[] ordinals = new int[SettingsItemType.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one constant skips only that slot.
        try {
            ordinals[SettingsItemType.LANGUAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.SCANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.STAFF_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.WEB_VIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.DEVELOPER_SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$settings$SettingsItemType = ordinals;
    }
}
