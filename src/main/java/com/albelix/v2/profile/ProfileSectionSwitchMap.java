/*
 * Numbers four SettingsItemType constants by ordinal at class load: LOCATIONS 1, ACCOUNT 2,
 * PREFERENCES 3, VERSION 4.
 */
package com.albelix.v2.profile;

import settings.SettingsItemType;

/** Ordinal lookup table for switches over {@link SettingsItemType} on the profile screen. */
public abstract class ProfileSectionSwitchMap {
    public static final int[] $SwitchMap$settings$SettingsItemType;

    static {
        // Unlisted constants, for example LANGUAGE, stay 0; each entry's own try keeps a missing
        // constant from skipping the rest.
        int[] ordinals = new int[SettingsItemType.values().length];
        try {
            ordinals[SettingsItemType.LOCATIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.ACCOUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.PREFERENCES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsItemType.VERSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$settings$SettingsItemType = ordinals;
    }
}
