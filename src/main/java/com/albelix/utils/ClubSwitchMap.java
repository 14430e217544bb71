/*
 * Lookup table that lets a switch over ClubSwitchModule.Mode use fixed case numbers in place of
 * the enum's ordinals, which depend on declaration order. Unmapped constants keep 0.
 */
package com.albelix.utils;

import com.albelix.module.ClubSwitchModule;

// Maps ClubSwitchModule.Mode ordinals to switch case numbers.
public abstract class ClubSwitchMap {

    public static final int[] $SwitchMap$com$albelix$module$ClubSwitchModule$Mode = new int[ClubSwitchModule.Mode.values().length];

    static {
        // Each slot is set in its own try block. A constant missing at run time then raises
        // NoSuchFieldError only for itself, leaving its slot at 0 while the other slots are still
        // filled.
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$Mode[ClubSwitchModule.Mode.CLUB_SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$Mode[ClubSwitchModule.Mode.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$module$ClubSwitchModule$Mode[ClubSwitchModule.Mode.FIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
