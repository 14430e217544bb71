/*
 * Builds at class load a table indexed by OccupancyPeriod ordinal that holds HISTORICAL 1, CURRENT
 * 2 and PREDICTED 3, so switches stay correct if declaration order changes.
 */
package com.albelix.v2.occupancyTrend.ui;

import occupancy.OccupancyPeriod;

/** Ordinal lookup table for switches over {@link OccupancyPeriod}. */
public abstract class OccupancyPeriodSwitchMap {
    public static final int[] $SwitchMap$occupancy$OccupancyPeriod;

    static {
        int[] ordinals = new int[OccupancyPeriod.values().length];
        // A constant missing at run time raises NoSuchFieldError; it is caught per entry, so only
        // that slot stays 0.
        try {
            ordinals[OccupancyPeriod.HISTORICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[OccupancyPeriod.CURRENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[OccupancyPeriod.PREDICTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$occupancy$OccupancyPeriod = ordinals;
    }
}
