/*
 * Module.getModule builds this for ACHIEVEMENTS, and it reads no extra keys.
 */
package com.albelix.module;

import org.parceler.Parcel;

/** Challenges and achievements. */
@Parcel
public class AchievementsModule extends Module {

    private static final long serialVersionUID = 1L;

    public AchievementsModule() {
    }
}
