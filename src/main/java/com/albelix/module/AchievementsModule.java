package com.albelix.module;

/** Challenges and achievements. */
public class AchievementsModule extends Module {

    private static final long serialVersionUID = 1L;

    public AchievementsModule() {
    }
}
