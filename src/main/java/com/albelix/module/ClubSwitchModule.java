package com.albelix.module;

import org.parceler.Parcel;

/** Switching between clubs. */
@Parcel
public class ClubSwitchModule extends Module {

    private static final long serialVersionUID = 1L;

    /** How the club is chosen: by search, automatically, or fixed. */
    public enum Mode {
        CLUB_SEARCH,
        AUTO,
        FIXED
    }

    public ClubSwitchModule() {
    }
}
